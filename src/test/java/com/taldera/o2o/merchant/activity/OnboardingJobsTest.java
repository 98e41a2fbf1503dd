/*
 * Walks merchant onboarding against the test server: from LoginActivity's btn_test through
 * ShopsLocatedAgreement and ShopsLocatedFirstActivity with its map screen, to
 * ShopsLocatedSecondActivity. The draft lives in the static
 * ShopsLocatedAgreement.mShopsAgreementModel. The tests read it to check choices and the map
 * point, and to confirm that a successful registration clears it. stepOne builds step 1 from the
 * intent the agreement started and optionally waits for its lists, and stepTwo fills step 1 and
 * moves on. The photo helpers answer the camera, album and crop screens by hand. The amap.location
 * system property gives the map its location in a test and is cleared around each one.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ApiServer;

/** Merchant onboarding from the login screen: the agreement, step 1, the map location and step 2 with its photos. */
public class OnboardingJobsTest extends ServerTestBase {
	/** The location setting of one test is not the next one's. */
	@Before
	@After
	public void forgetLocation() {
		// Cleared both before and after, so even a test that fails part way leaves no value
		// behind.
		System.clearProperty("amap.location");
	}

	@Test
	public void agreeOpensStepOneAndDisagreeClosesTheAgreement() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_test).performClick();
		Activity agreement = startNext(login);
		assertTrue(agreement instanceof ShopsLocatedAgreement);
		agreement.findViewById(R.id.btn_conform).performClick();
		assertTrue(startNext(agreement) instanceof ShopsLocatedFirstActivity);
		// Disagree is tapped after agree has started step 1, and it still closes the agreement.
		agreement.findViewById(R.id.btn_dis).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void stepOneListsComeFromTheServerAndNextNeedsEveryField() throws Exception {
		Activity first = stepOne(true).get();
		// Before any choice, each text view shows the first entry of the server's lists.
		assertEquals("美食", text(first, R.id.shops_first_classify_tv));
		assertEquals("福州", text(first, R.id.shops_first_city_tv));
		assertEquals("鼓楼区", text(first, R.id.shops_first_landmark_tv));
		choose(first, R.id.shops_first_city_tv, 1);
		// Choosing city 1 reloads the area list, so the area text moves to that city's first area
		// before one is picked.
		assertEquals("思明区", text(first, R.id.shops_first_landmark_tv));
		choose(first, R.id.shops_first_landmark_tv, 1);
		choose(first, R.id.shops_first_classify_tv, 2);
		assertEquals("厦门", text(first, R.id.shops_first_city_tv));
		assertEquals("湖里区", text(first, R.id.shops_first_landmark_tv));
		assertEquals("休闲娱乐", text(first, R.id.shops_first_classify_tv));

		// Name and phone alone are refused with the format toast and nothing is started; the
		// address is still missing.
		fill(first, R.id.shops_first_name, "新店", R.id.shops_first_phone, "0592-1234567");
		first.findViewById(R.id.shops_first_btn_next).performClick();
		assertEquals("数据格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		fill(first, R.id.shops_first_address, "湖滨南路1号");
		first.findViewById(R.id.shops_first_btn_next).performClick();
		assertTrue(startNext(first) instanceof ShopsLocatedSecondActivity);
	}

	@Test
	public void withoutItsListsStepOneStaysUntilAPullLoadsThem() throws Exception {
		// The port is kept so that a new server can start on it later; stopping the server makes
		// step 1's list load fail.
		int port = server.getAddress().getPort();
		server.stop(0);
		final Activity first = stepOne(false).get();
		// The failed load shows a network toast and leaves the lists empty, so Next is refused
		// even with every text field filled.
		waitUntil(toastIs("网络异常"));
		fill(first, R.id.shops_first_name, "新店", R.id.shops_first_phone, "0591-1", R.id.shops_first_address, "五四路1号");
		first.findViewById(R.id.shops_first_btn_next).performClick();
		assertEquals("数据格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());

		// Restarting on the same port and pulling to refresh reloads the lists; the first area
		// appearing shows they arrived, after which Next goes through.
		server = ApiServer.start(port);
		pull(first.findViewById(R.id.shops_first_ptrsv), true);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(first, R.id.shops_first_landmark_tv).equals("鼓楼区");
			}
		});
		first.findViewById(R.id.shops_first_btn_next).performClick();
		assertTrue(startNext(first) instanceof ShopsLocatedSecondActivity);
	}

	@Test
	public void stepOneShownAgainKeepsItsChoicesAndItsAreasStillFollowTheCity() throws Exception {
		ActivityController<ShopsLocatedFirstActivity> first = stepOne(true);
		choose(first.get(), R.id.shops_first_city_tv, 1);
		choose(first.get(), R.id.shops_first_landmark_tv, 1);
		// Pausing and resuming must not reset the spinners to their first entries.
		first.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("湖里区", text(first.get(), R.id.shops_first_landmark_tv));
		choose(first.get(), R.id.shops_first_city_tv, 0);
		assertEquals("鼓楼区", text(first.get(), R.id.shops_first_landmark_tv));
		ShopsLocatedModel draft = ShopsLocatedAgreement.mShopsAgreementModel;
		// After switching back to city 0, the draft's selected area index must point into that
		// city's areas, at id 11.
		assertEquals("11", draft.landmark.get(draft.landmarkSelectedIndex).id);
	}

	@Test
	public void mapLocationHandsPointAndAddressBackToStepOne() throws Exception {
		// The property gives the map its location as latitude,longitude.
		System.setProperty("amap.location", "31.23,121.47");
		ActivityController<ShopsLocatedFirstActivity> first = stepOne(true);
		first.get().findViewById(R.id.shops_first_btn_latlng).performClick();
		// Step 1 is paused by hand as the map covers it, then resumed later to take the result.
		first.pause();
		Activity map = startNext(first.get());
		waitUntil(addressIs(map, "上海市黄浦区人民广场"));
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		// The first marker is placed at the given location.
		assertEquals(31.23, aMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);

		// A map tap, a marker drag and a search each move the point and show a new address; the
		// search also moves the marker.
		aMap.mapClick(new LatLng(23.1, 113.3));
		waitUntil(addressIs(map, "广州市天河区广州塔"));
		aMap.markerDrag(aMap.getMapScreenMarkers().get(0), new LatLng(22.5, 114.1));
		waitUntil(addressIs(map, "深圳市福田区市民中心"));
		((SearchView) map.findViewById(R.id.searchview)).setQuery("中关村", true);
		waitUntil(addressIs(map, "北京市海淀区中关村"));
		assertEquals(39.9834, aMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);

		map.findViewById(R.id.tv_complete).performClick();
		assertTrue(map.isFinishing());
		first.resume();
		// Resuming step 1 takes the address the map last showed and stores its point in the draft.
		assertEquals("北京市海淀区中关村", text(first.get(), R.id.shops_first_address));
		assertEquals(39.9834, ShopsLocatedAgreement.mShopsAgreementModel.latitude, 1e-9);
		assertEquals(116.3164, ShopsLocatedAgreement.mShopsAgreementModel.longitude, 1e-9);
	}

	@Test
	public void mapWithNoFixAndNoSearchHitHandsNothingBack() throws Exception {
		// A value that is not a point leaves the map with no location.
		System.setProperty("amap.location", "nowhere");
		ActivityController<ShopsLocatedFirstActivity> first = stepOne(true);
		fill(first.get(), R.id.shops_first_address, "五四路1号");
		first.get().findViewById(R.id.shops_first_btn_latlng).performClick();
		first.pause();
		Activity map = startNext(first.get());
		((SearchView) map.findViewById(R.id.searchview)).setQuery("火星", true);
		waitUntil(toastIs("没有结果"));
		// With no location and no search hit there is no marker, so completing hands nothing back:
		// the typed address stays and the draft latitude stays 0.
		assertTrue(((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());

		map.findViewById(R.id.tv_complete).performClick();
		assertTrue(map.isFinishing());
		first.resume();
		assertEquals("五四路1号", text(first.get(), R.id.shops_first_address));
		assertEquals(0, ShopsLocatedAgreement.mShopsAgreementModel.latitude, 0);
	}

	@Test
	public void stepTwoChecksItsFormThenSendsItWithBothPhotosCompressedAndReturnsToLogin() throws Exception {
		final Activity second = stepTwo();
		// An empty form is refused, and so is the filled form with a ten-digit private phone.
		// After an eleven-digit phone is typed, the form is still refused until both photos are
		// set.
		commitRefused(second);
		fill(second, R.id.id_et_shopsAuth_commitAccount, "newshop", R.id.id_et_shopsAuth_commitPwd, "pw123",
				R.id.id_et_shopsAuth_commitPrivatePhone, "1390000000", R.id.id_et_shopsAuth_commitCompanyName, "新店公司",
				R.id.id_et_shopsAuth_commitLegalPerson, "王五");
		commitRefused(second);
		fill(second, R.id.id_et_shopsAuth_commitPrivatePhone, "13900000009");
		commitRefused(second);

		second.findViewById(R.id.id_iv_shopsAuth_commitLicensePhoto).performClick();
		menu(0);
		Intent capture = shadowOf(second).getNextStartedActivity();
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The 2000-pixel photo is written under the cache's takephoto folder with the capture
		// URI's file name, where the screen is expected to read it.
		picture(new File(new File(second.getCacheDir(), "takephoto"), output.getLastPathSegment()), 2000);
		shadowOf(second).receiveResult(capture, Activity.RESULT_OK, null);
		crop(second, R.id.id_iv_shopsAuth_commitLicensePhoto);
		commitRefused(second);
		// picture returns the file it wrote, so that file can go straight to pick.
		pick(second, R.id.iv_shopsAuth_commitShopPhoto, picture(File.createTempFile("shop", ".jpg"), 600));
		crop(second, R.id.iv_shopsAuth_commitShopPhoto);

		second.findViewById(R.id.id_btn_shopsLocatedSecond_commit).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The commit answers asynchronously, so success is awaited as the start of the
				// next screen.
				return shadowOf(second).peekNextStartedActivity() != null;
			}
		});
		Intent login = shadowOf(second).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Only FLAG_ACTIVITY_CLEAR_TOP is set, so the existing login screen is reused and the
		// onboarding screens above it are cleared.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
		assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
		// A successful registration clears the static draft.
		assertNull(ShopsLocatedAgreement.mShopsAgreementModel);
		// Logging in with the new account is refused while it awaits review.
		JSONObject refused = post("ctl", "biz_user", "act", "dosupplierlogin", "account_name", "newshop", "account_password", "pw123");
		assertEquals("账号正在审核中，暂不能登录", refused.getString("info"));
		// cropped to 4/5 of each side: the licence's 1600 pixels are halved, the shop photo's 480 kept
		assertEquals(800, uploaded("upload1.jpg").getWidth());
		assertEquals(480, uploaded("upload2.jpg").getWidth());
	}

	@Test
	public void aRegistrationTheServerRefusesStaysOnStepTwoWithItsInfo() throws Exception {
		Activity second = stepTwo();
		fill(second, R.id.id_et_shopsAuth_commitAccount, NAME, R.id.id_et_shopsAuth_commitPwd, "pw123",
				R.id.id_et_shopsAuth_commitPrivatePhone, "13900000009", R.id.id_et_shopsAuth_commitCompanyName, "新店公司",
				R.id.id_et_shopsAuth_commitLegalPerson, "王五");
		// Here the photos are picked but not cropped; the check is the server's refusal of the
		// existing account NAME.
		pick(second, R.id.id_iv_shopsAuth_commitLicensePhoto, picture(File.createTempFile("license", ".jpg"), 100));
		pick(second, R.id.iv_shopsAuth_commitShopPhoto, picture(File.createTempFile("shop", ".jpg"), 100));
		second.findViewById(R.id.id_btn_shopsLocatedSecond_commit).performClick();
		waitUntil(toastIs("账号已存在"));
		assertNull(shadowOf(second).getNextStartedActivity());
		// A refusal keeps the draft, whereas a success clears it.
		assertEquals("新店", ShopsLocatedAgreement.mShopsAgreementModel.name);
	}

	/** Login → agreement → agree → step 1, waiting for its lists when they can load. */
	private ActivityController<ShopsLocatedFirstActivity> stepOne(boolean loaded) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_test).performClick();
		Activity agreement = startNext(login);
		agreement.findViewById(R.id.btn_conform).performClick();
		// Step 1 is built from the intent the agreement started, through a controller so that
		// tests can pause, stop and resume it.
		final ActivityController<ShopsLocatedFirstActivity> first = Robolectric
				.buildActivity(ShopsLocatedFirstActivity.class, shadowOf(agreement).getNextStartedActivity()).setup();
		if (loaded) {
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The lists count as loaded once the area spinner has an adapter and its text
					// view shows a choice. With loaded false no wait is made, for the test that
					// stops the server first.
					return ((Spinner) first.get().findViewById(R.id.shops_first_landmark_sp)).getAdapter() != null
							&& text(first.get(), R.id.shops_first_landmark_tv).length() > 0;
				}
			});
		}
		return first;
	}

	/** Step 1 filled in with its first choices, then next (step 1 is paused and stopped as step 2 covers it). */
	private Activity stepTwo() throws Exception {
		ActivityController<ShopsLocatedFirstActivity> first = stepOne(true);
		fill(first.get(), R.id.shops_first_name, "新店", R.id.shops_first_phone, "0591-1234567", R.id.shops_first_address,
				"五四路1号");
		first.get().findViewById(R.id.shops_first_btn_next).performClick();
		first.pause().stop();
		return startNext(first.get());
	}

	/** Taps the text view that opens a spinner's list, then the item at index in that list. */
	private static void choose(Activity screen, int textViewId, int index) {
		screen.findViewById(textViewId).performClick();
		// The spinner's list opens as an alert dialog; idling the looper lets the choice reach the
		// text views before the caller reads them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		ShadowLooper.idleMainLooper();
	}

	private static void fill(Activity screen, Object... idsAndTexts) {
		// Arguments are read two at a time: an Integer view id followed by the String to set in
		// that field.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> addressIs(final Activity map, final String address) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(map, R.id.tv_address).equals(address);
			}
		};
	}

	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static void commitRefused(Activity second) {
		// Resetting first ensures the toast checked comes from this tap and not an earlier one.
		ShadowToast.reset();
		second.findViewById(R.id.id_btn_shopsLocatedSecond_commit).performClick();
		assertEquals("数据格式不正确", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the item at index (0 camera, 1 album) of the photo menu. */
	private static void menu(int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The menu's list is the first child of the first child of the window content.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((ListView) content.getChildAt(0)).performItemClick(null, index, index);
	}

	/** Taps the empty photo, picks the album and hands the file back as LocalImageActivity answers. */
	private static void pick(Activity second, int photoId, File file) {
		second.findViewById(photoId).performClick();
		menu(1);
		Intent album = shadowOf(second).getNextStartedActivity();
		LocalImageModel picked = new LocalImageModel();
		picked.setPath(file.getPath());
		ArrayList<LocalImageModel> selected = new ArrayList<LocalImageModel>();
		selected.add(picked);
		// Result code 10 with this extra list is what the screen reads as the album's answer.
		shadowOf(second).receiveResult(album, 10, new Intent().putExtra("extra_result_selected_images", selected));
	}

	/** Taps the picked photo, crops it in CropActivity with the frame it opens with and hands the result back. */
	private static void crop(Activity second, int photoId) {
		second.findViewById(photoId).performClick();
		Intent intent = shadowOf(second).getNextStartedActivity();
		// The crop screen is built from the intent the photo tap started and confirmed at its
		// opening frame; its result code and intent are then handed back by hand.
		Activity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		crop.findViewById(R.id.act_crop_btn_ok).performClick();
		shadowOf(second).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** Writes a JPEG of the given width, three quarters as high. */
	private static File picture(File file, int width) throws Exception {
		// Height is width * 3 / 4 in integer arithmetic: 2000 gives 1500, 600 gives 450, 100 gives
		// 75.
		Bitmap bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** A picture that the server stored, as it serves it. */
	private static Bitmap uploaded(String name) throws Exception {
		// Reads the stored file back from the server's attachment path so that its pixel width can
		// be checked.
		InputStream in = new URL("http://o2o.example/o2o/public/attachment/" + name).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
