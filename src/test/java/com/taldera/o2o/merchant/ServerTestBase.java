package com.taldera.o2o.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.UserInfo;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Starts the stand-in server from its seed for each test and points the app's URLs at it through the proxy setting;
 * the app's static state that outlives a Robolectric application (stored user, database handle, event bus, toast,
 * loading dialog, file provider roots) starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	public static final String NAME = "merchant", PASSWORD = "merchant123";
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		MCApplication.getInstance().setUser(null);
		clearStatic(DbModelDao.class, "mInstance");
		clearStatic(DbModelDao.class, "db");
		clearStatic(EventBus.class, "defaultInstance");
		clearStatic(TipsUtils.class, "toast");
		clearStatic(TipsUtils.class, "myDialog");
		Field roots = FileProvider.class.getDeclaredField("sCache"); // an earlier test's cache folder
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Takes the step with the server out of reach, and waits for the network failure's toast with the loading dialog closed. */
	public static void offline(Runnable step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		ServerSocket gone = new ServerSocket(0);
		gone.close();
		System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
		step.run();
		waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
		System.setProperty("http.proxyPort", port);
	}

	/** Forgets what a static field holds, as a new process would. */
	public static void clearStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper, where answers arrive, until the condition holds (30 s at most). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		assertTrue("timed out", condition.call());
	}

	/** Sends the key/value pairs through NetUtils.requestPost and returns the answer. */
	public static JSONObject post(String... keyValues) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("r_type", "1");
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		final String[] answer = new String[1];
		NetUtils.requestPost(params, new NetCallBack() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(String msg) {
				answer[0] = "{\"status\":-1,\"info\":\"" + msg + "\"}";
			}
		});
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		return new JSONObject(answer[0]);
	}

	/** Logs the seed account in and returns its session id. */
	public static String sessionId() throws Exception {
		return signIn().getSess_id();
	}

	/** Logs the seed account in and keeps it as the app's user, as the login screen does. */
	public static UserInfo signIn() throws Exception {
		String answer = post("ctl", "biz_user", "act", "dosupplierlogin", "account_name", NAME, "account_password", PASSWORD).toString();
		UserInfo user = new Gson().fromJson(answer, UserInfo.class);
		MCApplication.getInstance().setUser(user);
		return user;
	}

	/** A finger's pull on a pull-to-refresh view: down at its top reloads, up at its bottom (scrolled to) loads the next page. */
	public static void pull(View pullToRefresh, boolean down) {
		View inner = ((ViewGroup) pullToRefresh).getChildAt(1);
		for (int i = 0; i < 100 && inner.canScrollVertically(down ? -1 : 1); i++) {
			if (inner instanceof ListView) {
				((ListView) inner).scrollListBy(down ? -100 : 100);
			} else {
				inner.scrollBy(0, down ? -100 : 100);
			}
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		long t = SystemClock.uptimeMillis();
		float from = down ? 100 : 400, to = down ? 400 : 100;
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
	}

	/** The list that a pull-to-refresh list view wraps. */
	public static ListView listOf(View pullToRefreshList) {
		return (ListView) ((ViewGroup) pullToRefreshList).getChildAt(1);
	}

	/** Opens the screen that the given one started last (as the system would), or null when it started none. */
	public static Activity startNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
