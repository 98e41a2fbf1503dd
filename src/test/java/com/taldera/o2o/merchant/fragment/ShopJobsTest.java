/*
 * Drives the merchant tab end to end against the API server. openTab signs in, opens the main
 * screen on its merchant tab and waits for the shop name, and it sets the shared fields, so every
 * test calls it first. Tests then tap rows, fill edit screens and compare what the tab shows with
 * what shop() reads back from the server. The photo tests write a 200 x 100 PNG into the album
 * provider or the camera's output URI. They hand each activity result back to the main screen and
 * then wait for the uploaded picture to show.
 */
package com.taldera.o2o.merchant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.activity.AccountInfoChange;
import com.taldera.o2o.merchant.activity.AlbumActivity;
import com.taldera.o2o.merchant.activity.CropActivity;
import com.taldera.o2o.merchant.activity.LocalImageActivity;
import com.taldera.o2o.merchant.activity.MainActivity;
import com.taldera.o2o.merchant.activity.MerchantAddress;
import com.taldera.o2o.merchant.activity.MerchantName;
import com.taldera.o2o.merchant.activity.MerchantPhone;
import com.taldera.o2o.merchant.activity.MerchantReserve;
import com.taldera.o2o.merchant.activity.MerchantSend;
import com.taldera.o2o.merchant.activity.MerchantStatus;
import com.taldera.o2o.merchant.activity.MerchantTime;
import com.taldera.o2o.merchant.application.MCApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import server.ApiServer;

/** The merchant tab of the main screen: the shop profile, its edit screens, the shop photo and the settlement account. */
public class ShopJobsTest extends ServerTestBase {
	/**
	 * Set by openTab; tab is the fragment's root view, so text and open search only inside the
	 * merchant tab.
	 */
	MainActivity main;
	Main_MerchantFragment merchant;
	View tab;
	String sess;

	/** Signs in, opens the main screen and its merchant tab, and waits for the profile. */
	void openTab() throws Exception {
		// The session id is kept so that the later posts act for the same signed-in merchant.
		sess = signIn().getSess_id();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
		shadowOf(main.getMainLooper()).idle();
		merchant = (Main_MerchantFragment) main.getSupportFragmentManager().findFragmentByTag("main_merchant");
		tab = merchant.getView();
		// The profile arrives from the server after the tab opens; waiting for the name means the
		// other fields are filled before a test reads them.
		waitUntil(() -> text(R.id.tv_name).equals("鲜果小铺"));
	}

	String text(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/** The shop as the server keeps it. */
	JSONObject shop() throws Exception {
		// Reads the server's copy with its own post, so the assertions do not depend on what the
		// app has loaded.
		return post("ctl", "biz_supplier", "sess_id", sess).getJSONObject("supplier_info");
	}

	/** Taps a row of the tab and opens the screen it starts. */
	Activity open(int row) {
		tab.findViewById(row).performClick();
		// The click makes main start an activity, and startNext returns that activity so the test
		// can drive it.
		return startNext(main);
	}

	/** On an edit screen (field, then button), enters the value, sends it and waits for the screen to go back. */
	void edit(final Activity screen, int field, int button, String value) throws Exception {
		((EditText) screen.findViewById(field)).setText(value);
		screen.findViewById(button).performClick();
		// The screen only finishes once the edit is accepted, so a refused edit leaves this
		// waiting.
		waitUntil(screen::isFinishing);
	}

	@Test
	public void theProfileShowsTheShopAndAPullReloadsIt() throws Exception {
		openTab();
		assertEquals("正在营业中", text(R.id.tv_status));
		assertEquals("福州市鼓楼区五四路88号", text(R.id.tv_address));
		assertEquals("0591-88880000", text(R.id.tv_phone));
		assertEquals("09:00-21:00", text(R.id.tv_time));
		assertEquals("关闭", text(R.id.tv_send));
		// The location id matches the shop id "1" that the posts below change.
		assertEquals("1", MCApplication.getInstance().getLocationId());

		// Both changes are made on the server behind the app's back; only the pull below makes the
		// tab load them.
		post("ctl", "biz_supplier", "act", "close_supplier", "sess_id", sess, "id", "1");
		post("ctl", "biz_supplier", "act", "auto_delivery_change", "is_auto_delivery", "1", "sess_id", sess, "id", "1");
		pull(tab.findViewById(R.id.ptrsv), true);
		waitUntil(() -> text(R.id.tv_status).equals("暂停营业") && text(R.id.tv_send).equals("开启"));

		// a reload that the server refuses shows its reason and keeps the shop
		post("ctl", "biz_user", "act", "supplier_loginout", "sess_id", sess);
		pull(tab.findViewById(R.id.ptrsv), true);
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", MCApplication.getInstance().getLocationId());
	}

	@Test
	public void theStatusScreenOpensOrClosesTheShop() throws Exception {
		openTab();
		Activity status = open(R.id.ll_status);
		assertTrue(status instanceof MerchantStatus);
		status.findViewById(R.id.ms_open_ll).performClick(); // already open: nothing is sent
		// Runs any posted work, so a finish from the click would be seen by the next assertion.
		ShadowLooper.idleMainLooper();
		assertFalse(status.isFinishing());

		status.findViewById(R.id.ms_close_ll).performClick();
		waitUntil(status::isFinishing);
		// is_effect "0" is the closed state that the tab shows as 暂停营业.
		assertEquals("0", shop().getString("is_effect"));
		assertEquals("暂停营业", text(R.id.tv_status));
	}

	@Test
	public void theNameScreenRenamesTheShopWhichTheTabShowsAtItsNextLoad() throws Exception {
		openTab();
		Activity name = open(R.id.ll_name);
		assertTrue(name instanceof MerchantName);
		assertEquals("鲜果小铺", ((EditText) name.findViewById(R.id.et)).getText().toString());
		edit(name, R.id.et, R.id.btn, "鲜果大铺");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("鲜果大铺", shop().getString("name"));
		// Unlike the address and the phone, the new name only shows after a reload, so the test
		// pulls and waits.
		pull(tab.findViewById(R.id.ptrsv), true);
		waitUntil(() -> text(R.id.tv_name).equals("鲜果大铺"));
	}

	@Test
	public void theAddressScreenMovesTheShop() throws Exception {
		openTab();
		Activity address = open(R.id.ll_address);
		assertTrue(address instanceof MerchantAddress);
		edit(address, R.id.et, R.id.btn, "福州市台江区八一七路1号");
		assertEquals("福州市台江区八一七路1号", shop().getString("address"));
		// Asserted right after the screen finishes, with no pull or wait, so the tab must already
		// show the new address.
		assertEquals("福州市台江区八一七路1号", text(R.id.tv_address));
	}

	@Test
	public void thePhoneScreenChangesTheShopPhone() throws Exception {
		openTab();
		Activity phone = open(R.id.ll_phone);
		assertTrue(phone instanceof MerchantPhone);
		edit(phone, R.id.et, R.id.btn, "0591-12345678");
		assertEquals("0591-12345678", shop().getString("tel"));
		assertEquals("0591-12345678", text(R.id.tv_phone));
	}

	@Test
	public void theTimeScreenChangesTheOpeningHours() throws Exception {
		openTab();
		Activity time = open(R.id.ll_time);
		assertTrue(time instanceof MerchantTime);
		edit(time, R.id.mct_et, R.id.mct_btn, "08:00-22:00");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("08:00-22:00", shop().getString("open_time"));
		// The hours are waited for rather than asserted at once, because they reach the tab some
		// time after the screen finishes.
		waitUntil(() -> text(R.id.tv_time).equals("08:00-22:00"));
	}

	@Test
	public void theSendScreenTurnsAutoDeliveryOn() throws Exception {
		openTab();
		Activity send = open(R.id.ll_send);
		assertTrue(send instanceof MerchantSend);
		send.findViewById(R.id.merchant_send_open).performClick();
		waitUntil(send::isFinishing);
		assertEquals("1", shop().getString("is_auto_delivery"));
		assertEquals("开启", text(R.id.tv_send));
	}

	@Test
	public void aRefusedEditToastsTheServersWordsAndStays() throws Exception {
		openTab();
		Activity name = open(R.id.ll_name);
		((EditText) name.findViewById(R.id.et)).setText(" ");
		name.findViewById(R.id.btn).performClick();
		waitUntil(() -> "商户名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(name.isFinishing());
		assertEquals("鲜果小铺", shop().getString("name"));
	}

	@Test
	public void theReserveRowOpensTheReservations() throws Exception {
		openTab();
		// Only checks which screen the row starts; nothing is sent.
		assertTrue(open(R.id.ll_reserve) instanceof MerchantReserve);
	}

	/** The media store of the test's album, holding one picture. */
	public static class Media extends ContentProvider {
		/**
		 * The file path given back as the DATA column; it must be set before the album screen
		 * queries.
		 */
		static String picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever its uri, projection, selection or
			// order.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A 200 x 100 picture, as the camera or the album holds it. */
	static void picture(OutputStream out) throws Exception {
		// Writes the image and closes the stream, so the file is complete before the app reads it.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", out);
		out.close();
	}

	/** Taps the photo row and the given entry of its menu (0 camera, 1 album). */
	void choosePhoto(int entry) {
		ImageLoader.getInstance().clearMemoryCache(); // earlier tests' uploads had the same names
		ImageLoader.getInstance().clearDiskCache();
		tab.findViewById(R.id.ll_photo).performClick();
		// The menu is the first child of the dialog content's first child.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ListView menu = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Clicks the row at entry with its position and id both equal to entry, as a tap on that
		// row would.
		menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
	}

	/** Waits for the tab to show a new uploaded photo, and returns the picture that the server keeps. */
	BufferedImage uploadedPhoto() throws Exception {
		// The preview path contains "upload" only after a new upload, which sets it apart from the
		// starting shop.png.
		waitUntil(() -> merchant.mi.getSupplier_info().getPreview().contains("upload"));
		ArrayList<String> shown = open(R.id.iv).getIntent().getStringArrayListExtra("extra_list_images");
		// The shown URL must be the base address joined with the server's preview path minus its
		// first character.
		assertEquals("http://o2o.example/o2o" + shop().getString("preview").substring(1), shown.get(0));
		final BufferedImage kept = ImageIO.read(new URL(shown.get(0)));
		final ImageView iv = (ImageView) tab.findViewById(R.id.iv);
		// Waits until the image view shows the server's picture at its width, rather than a copy
		// left in a cache.
		waitUntil(() -> iv.getDrawable().getIntrinsicWidth() == kept.getWidth());
		return kept;
	}

	@Test
	public void aPhotoFromTheAlbumIsCroppedAndUploaded() throws Exception {
		openTab();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		picture(new FileOutputStream(file));
		Media.picture = file.getAbsolutePath();
		// Registers Media under the media store's authority, so the app's album queries reach it;
		// the permission grant lets it read the file.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

		choosePhoto(1);
		final Activity picker = startNext(main);
		assertTrue(picker instanceof LocalImageActivity);
		final GridView grid = (GridView) picker.findViewById(R.id.act_local_image_gv_content);
		waitUntil(() -> grid.getChildCount() == 1);
		// turned, a picker shows the pictures again from its loader's kept cursor
		Activity turned = Robolectric.buildActivity(LocalImageActivity.class, picker.getIntent()).setup().recreate().get();
		GridView again = (GridView) turned.findViewById(R.id.act_local_image_gv_content);
		waitUntil(() -> again.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.id_cb_gridview_item).performClick();
		picker.findViewById(R.id.act_local_image_btn_ok).performClick();
		// Results are not passed back on their own here, so the picker's result code and intent
		// are handed to main by hand.
		shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		Activity crop = startNext(main);
		assertTrue(crop instanceof CropActivity);
		crop.findViewById(R.id.act_crop_btn_ok).performClick();
		// The crop's result goes back to main the same way, and that result starts the upload.
		shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		BufferedImage uploaded = uploadedPhoto();
		// Cropping must make the uploaded picture smaller than 200 x 100 in both sides.
		assertTrue(uploaded.getWidth() < 200 && uploaded.getHeight() < 100);
	}

	@Test
	public void aPhotoFromTheCameraIsUploaded() throws Exception {
		openTab();
		choosePhoto(0);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Acts as the camera: writes the picture to the URI that the app put in EXTRA_OUTPUT.
		picture(main.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

		BufferedImage uploaded = uploadedPhoto();
		// The camera path uploads the picture at its full 200-pixel width, with no crop step.
		assertEquals(200, uploaded.getWidth());

		choosePhoto(0);
		Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
		picture(main.getContentResolver().openOutputStream((Uri) again.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		// A second capture's result is delivered through offline, with no assertion after it.
		offline(() -> shadowOf(main).receiveResult(again, Activity.RESULT_OK, null));
	}

	@Test
	public void thePhotoOpensFullScreen() throws Exception {
		openTab();
		Activity album = open(R.id.iv);
		assertTrue(album instanceof AlbumActivity);
		// The title shows "1/1" because the shop has one picture, shown first.
		assertEquals("1/1", ((TextView) album.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("http://o2o.example/o2o/public/attachment/shop.png",
				album.getIntent().getStringArrayListExtra("extra_list_images").get(0));
	}

	@Test
	public void theAccountScreenChangesTheBankAccountWithTheSmsCode() throws Exception {
		openTab();
		final Activity account = open(R.id.ll_info);
		assertTrue(account instanceof AccountInfoChange);
		final EditText bank = (EditText) account.findViewById(R.id.bank);
		// The account screen loads its bank details from the server after it opens.
		waitUntil(() -> bank.getText().toString().equals("工商银行"));
		assertEquals("13800000001", ((EditText) account.findViewById(R.id.phone)).getText().toString());

		bank.setText("");
		final ViewGroup ptrsv = (ViewGroup) account.findViewById(R.id.ptrsv);
		pull(ptrsv, true);
		// The cleared bank field comes back from the pull's reload, and the pull view's first
		// child is hidden again once the reload ends.
		waitUntil(() -> bank.getText().toString().equals("工商银行") && ptrsv.getChildAt(0).getVisibility() == View.GONE);

		final TextView codeButton = (TextView) account.findViewById(R.id.code_btn);
		codeButton.performClick();
		waitUntil(() -> !codeButton.isEnabled());
		String second = account.getString(R.string.second);
		// After the tap the code button counts down: 59 seconds at first, 58 one second later.
		assertEquals("59" + second, codeButton.getText().toString());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("58" + second, codeButton.getText().toString());
		// Sixty more seconds end the countdown, and the button is enabled again.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(codeButton.isEnabled());

		bank.setText("招商银行");
		((EditText) account.findViewById(R.id.name)).setText("李四");
		((EditText) account.findViewById(R.id.card)).setText("6225880000005678");
		((EditText) account.findViewById(R.id.code_tv)).setText(ApiServer.lastSmsCode);
		account.findViewById(R.id.btn).performClick();
		waitUntil(account::isFinishing);
		assertEquals(account.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
		JSONObject kept = post("ctl", "biz_account", "sess_id", sess).getJSONObject("biz_account");
		// The three kept fields are joined with spaces, so a single assertion checks that the
		// bank, holder and card number were all saved.
		assertEquals("招商银行 李四 6225880000005678", kept.getString("bank_name") + " " + kept.getString("bank_user") + " " + kept.getString("bank_info"));
	}
}
