/*
 * Covers the merchant app's session flow under Robolectric against the ServerTestBase server: the
 * splash screen with a stored account, the login checks, the main tabs and back-to-exit, log out,
 * the More tab settings and JPush broadcasts. The tests share state through the app's database via
 * DbModelDao, the preferences behind SPUtils, the MCApplication instance and JPushInterface. Each
 * test reads that state after the UI acts. The helpers wrap their conditions in anonymous Callable
 * classes and pass them to waitUntil, and startNext picks up the activity a finished screen
 * launched.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.SPUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.OrderBean;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Launch, log in, the main tabs, the More tab, log out and push. */
public class SessionJobsTest extends ServerTestBase {
	/**
	 * One application instance serves the database, the preferences, push and the broadcasts sent
	 * by push().
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Waits until the screen is finishing, which the tests treat as the end of its work before
	 * they read what it started.
	 */
	private static void settle(final Activity screen) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void waitText(final Activity screen, final int id, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(text(screen, id));
			}
		});
	}

	/**
	 * Child index is the tab position: 0 orders, 1 goods, 2 merchant, 3 account, 4 more, matching
	 * the titles array below.
	 */
	private View tab(MainActivity main, int i) {
		return ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(i);
	}

	/**
	 * setPackage limits the broadcast to this app's receivers. The extra is JSON built from act;
	 * for act 1 it is {"action":{"act":1}}.
	 */
	private void push(String action, String extra, int act) {
		app.sendBroadcast(new Intent(action).putExtra(extra, "{\"action\":{\"act\":" + act + "}}").setPackage(app.getPackageName()));
	}

	@Test
	public void aStoredAccountThatTheServerRefusesOpensTheLoginScreen() throws Exception {
		UserInfo stored = new UserInfo();
		stored.setUser_name(NAME);
		// A password the server rejects, so the splash screen's automatic login fails.
		stored.setUser_pwd("changed-elsewhere");
		DbModelDao.getInstance(app).saveModel(stored);

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle(splash);
		Activity login = startNext(splash);
		assertTrue(login instanceof LoginActivity);
		assertEquals(NAME, text(login, R.id.login_name));
		// After the refusal no signed-in user is kept.
		assertNull(MCApplication.getInstance().getUser(null));
	}

	@Test
	public void logInChecksBothFieldsShowsTheServersRefusalAndOpensTheMainScreen() throws Exception {
		// Clears the alias so the final assertion proves the login set it.
		JPushInterface.setAlias(app, null, null);
		// the app shows every text on one toast: keep each text as it is set
		final List<String> shown = new ArrayList<String>();
		// The private static toast of TipsUtils is swapped by reflection for a subclass that
		// records each text, since the later texts would overwrite the earlier ones on a single
		// toast.
		Field toast = TipsUtils.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, new Toast(app) {
			@Override
			public void setText(CharSequence s) {
				shown.add(s.toString());
				super.setText(s);
			}
		});
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText name = (EditText) login.findViewById(R.id.login_name), pwd = (EditText) login.findViewById(R.id.login_pwd);
		View button = login.findViewById(R.id.login_btn);

		// A name of spaces only counts as empty.
		name.setText("  ");
		pwd.setText(PASSWORD);
		button.performClick();
		name.setText(NAME);
		pwd.setText(" ");
		button.performClick();
		// A dialog would mean a request went out; none has been shown so far.
		assertNull(ShadowDialog.getLatestDialog()); // no request was sent

		pwd.setText("wrong");
		button.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Four texts in all: the two field checks, the server's refusal, then the app's
				// own wrong-credentials text.
				return shown.size() == 4;
			}
		});
		assertEquals(Arrays.asList(login.getString(R.string.login_username), login.getString(R.string.login_password), "账号或密码错误",
				login.getString(R.string.login_username_pwd_wrong)), shown);
		assertFalse(login.isFinishing());

		pwd.setText(PASSWORD);
		button.performClick();
		settle(login);
		assertTrue(startNext(login) instanceof MainActivity);
		// The password field is cleared on success, while the stored account below keeps the
		// password.
		assertEquals("", pwd.getText().toString());
		UserInfo stored = DbModelDao.getInstance(app).findModel(UserInfo.class);
		assertEquals(PASSWORD, stored.getUser_pwd());
		// Status 1 from the index call shows the stored session is live on the server.
		assertEquals(1, post("ctl", "biz_supplier", "act", "index", "sess_id", stored.getSess_id()).getInt("status"));
		assertEquals("supplier_1", JPushInterface.getAlias());
	}

	@Test
	public void eachTabShowsItsPageAndTitleAndBackTwiceWithinASecondLeaves() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] titles = { main.getString(R.string.title_main_order), main.getString(R.string.title_main_goods),
				main.getString(R.string.title_main_merchant), main.getString(R.string.title_main_account),
				main.getString(R.string.title_main_more) };
		// Starts at 1 because tab 0 is already selected when the screen opens.
		for (int i = 1; i < 5; i++) {
			tab(main, i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], text(main, R.id.title_tv));
			for (int t = 0; t < 5; t++) {
				// Only the selected tab is disabled, so tapping it again does nothing.
				assertEquals(t != i, tab(main, t).isEnabled());
			}
			// Only tabs up to i have been opened, so only their fragments are looked up by tag.
			for (int t = 0; t <= i; t++) {
				assertEquals(t == i, main.getSupportFragmentManager().findFragmentByTag(main.fragmentTag[t]).isVisible());
			}
			// The right title text shows only on the goods tab, and it opens the goods publish
			// screen.
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.titleRightTv).getVisibility());
		}
		tab(main, 1).performClick();
		main.findViewById(R.id.titleRightTv).performClick();
		assertTrue(startNext(main) instanceof DistributeGoodsActivity);

		// The first back press only warns; after waiting more than a second the next press warns
		// again, and only a third press within the second finishes.
		main.onBackPressed();
		assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		Thread.sleep(1100); // the app reads the wall clock
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void logOutEndsTheSessionAndKeepsOnlyTheName() throws Exception {
		// Kept to show that the server ends this session after log out.
		String session = sessionId();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_logout).performClick();
		settle(main);

		Activity login = startNext(main);
		assertTrue(login instanceof LoginActivity);
		assertEquals(NAME, text(login, R.id.login_name));
		UserInfo stored = DbModelDao.getInstance(app).findModel(UserInfo.class);
		assertEquals(NAME, stored.getUser_name());
		// Log out keeps the name for the login screen but clears the stored password.
		assertNull(stored.getUser_pwd());
		assertEquals("请先登录", post("ctl", "biz_supplier", "act", "index", "sess_id", session).getString("info"));
	}

	@Test
	public void theMoreTabsSettingsTakeEffectAndTheVersionShows() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1.0", text(main, R.id.tv_version));

		// Each tap flips the setting in ImgUtils and in the preferences together.
		main.findViewById(R.id.cb_net).performClick();
		assertTrue(ImgUtils.isOnlyWifi());
		assertEquals(true, SPUtils.get(SPUtils.LOAD_IMAGE_ONLY_WIFI, false));
		main.findViewById(R.id.cb_net).performClick();
		assertFalse(ImgUtils.isOnlyWifi());

		// Unchecking stops JPush and stores SHOW_NOTIFY as false.
		main.findViewById(R.id.cb_link).performClick();
		assertTrue(JPushInterface.isPushStopped(app));
		assertEquals(false, SPUtils.get(SPUtils.SHOW_NOTIFY, true));
		// the choice outlasts a new start of the app and shows on the tab
		app.onCreate();
		assertTrue(JPushInterface.isPushStopped(app));
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(again, 4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The restarted tab reads the stored choice and shows it unchecked.
		assertFalse(((CheckBox) again.findViewById(R.id.cb_link)).isChecked());
		assertTrue(JPushInterface.isPushStopped(app));
		again.findViewById(R.id.cb_link).performClick();
		assertFalse(JPushInterface.isPushStopped(app));
	}

	@Test
	public void aPushedOrderOrRefundReloadsItsListAndBadge() throws Exception {
		String session = sessionId();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitText(main, R.id.iv_notify_0, "12");
		final ViewGroup unconfirmed = (ViewGroup) main.findViewById(R.id.main_order_unconfirmed_lv);
		final String first = ((OrderBean) listOf(unconfirmed).getAdapter().getItem(0)).id;
		// Confirming the first order straight on the server changes the data without the app
		// knowing; only the push below makes it reload.
		assertEquals(1, post("ctl", "biz_goodso", "act", "confirm_order", "id", first, "sess_id", session).getInt("status"));

		// Act 1 reloads the unconfirmed orders: the badge drops from 12 to 11 and the first row
		// changes.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, 1);
		waitText(main, R.id.iv_notify_0, "11");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return listOf(unconfirmed).getCount() > 0 && !first.equals(((OrderBean) listOf(unconfirmed).getAdapter().getItem(0)).id);
			}
		});

		((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(3);
		waitText(main, R.id.iv_notify_4, "2");
		assertEquals(1, post("ctl", "uc_order", "act", "agree_refund", "item_id", "181", "sess_id", session).getInt("status"));
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, 2);
		waitText(main, R.id.iv_notify_4, "1");
	}

	@Test
	public void anOpenedNotificationBringsTheAppToTheOrderPageItNames() throws Exception {
		signIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		tab(main, 4).performClick();
		// Pausing and stopping puts the app in the background, so the opened notification has to
		// launch it.
		controller.pause().stop();

		// The launch intent names SplashActivity with the launcher category.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, 2);
		shadowOf(Looper.getMainLooper()).idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		// the system brings the running task to the front
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Act 2 lands on the order tab at pager page 3, and the application's notification flag is
		// cleared afterwards.
		assertEquals(main.getString(R.string.title_main_order), text(main, R.id.title_tv));
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_order").isVisible());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
		assertFalse(MCApplication.getInstance().isNotification());
	}
}
