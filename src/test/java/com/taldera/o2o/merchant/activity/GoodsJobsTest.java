/*
 * Exercises DistributeGoodsActivity, the goods publish and edit form, against the test server. It
 * runs with native graphics so that the bitmaps written and decoded here have real pixels.
 * goodsTab opens MainActivity's goods tab on one list and waits for a row count. publishForm
 * builds the form directly and waits for its four categories. returnFrom runs a screen the form
 * started for a result and feeds that screen's outcome back. Publishing walks the validation
 * toasts field by field, then supplies an album thumbnail and a camera photo, each cropped, and is
 * checked on the pending list and through direct posts. Other tests cover editing an item in
 * place, filling the code field from a scanned QR image, and the date picker's starting date.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.entities.DistributeClassifyModel;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.zxing.camera.PictureCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Publishing and editing a goods item on DistributeGoodsActivity, with its pictures, tags, dates and scanned code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest extends ServerTestBase {
	/**
	 * Session id from the latest goodsTab or publishForm call, sent by goods() as sess_id.
	 */
	private String sess;
	private MainActivity main;

	/** Signs in and opens the goods tab at its on-line list (or, with pending, its pending list), once loaded. */
	private View goodsTab(boolean pending, int rows) throws Exception {
		sess = sessionId();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
		// Child 1 of the tab bar is the goods tab; its fragment and view exist only after that
		// click is handled, hence the wait.
		waitUntil(() -> main.goodsFragment != null && main.goodsFragment.getView() != null);
		((ViewGroup) main.goodsFragment.getView().findViewById(R.id.ll_tab)).getChildAt(pending ? 1 : 0).performClick();
		// Child 0 of the fragment's ll_tab opens the on-line list (goods_lv) and child 1 the
		// pending list (lv).
		final View list = main.goodsFragment.getView().findViewById(pending ? R.id.lv : R.id.goods_lv);
		waitUntil(() -> listOf(list).getCount() == rows);
		return list;
	}

	/** The publish form as the goods tab's title button opens it, once its categories have loaded. */
	private DistributeGoodsActivity publishForm() throws Exception {
		sess = sessionId();
		DistributeGoodsActivity form = Robolectric.buildActivity(DistributeGoodsActivity.class).setup().get();
		// The form cannot pick a category until all four have loaded from the server.
		waitUntil(() -> form.spinner_classify.getCount() == 4);
		return form;
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The check box of the form's i-th tag (three to a row). */
	private static CheckBox tag(DistributeGoodsActivity form, int i) {
		// Tags sit three to a row, so tag i is in row i / 3 at column i % 3; tag 4, for example,
		// is row 1, column 1.
		return (CheckBox) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_tags)).getChildAt(i / 3)).getChildAt(i % 3).findViewById(R.id.item_distribute_check);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View root, Class<T> type) {
		// Depth-first search: returns the root if it matches, otherwise the first match among its
		// children in order, or null when there is none.
		if (type.isInstance(root)) {
			return (T) root;
		}
		// The instanceof test in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Picks the item of the photo-source menu (0 camera, 1 album) that tapping the view opens. */
	private static void menu(View tapped, int item) {
		tapped.performClick();
		// The list is found by type within the latest dialog's decor view rather than by a fixed
		// child path.
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The item is passed as both position and id, as a tap on that row would report them.
		items.performItemClick(null, item, item);
	}

	/** Writes a picture of one colour. */
	private static void picture(OutputStream out, int color) throws Exception {
		// Draws 400 by 300 pixels of one colour; try-with-resources closes the stream even if
		// compress throws.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (OutputStream o = out) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	/** Runs the screen that the form started for a result until it finishes, and hands its result back as the system would. */
	private static void returnFrom(Activity form, Consumer<Activity> use) throws Exception {
		// Takes the pending start request and builds the activity it names, with the request as
		// its intent, because Robolectric only records the start.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity screen = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request)
				.setup().get();
		// Lets the started screen run its first posted work before use acts on it.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		use.accept(screen);
		// The result is handed back only after the screen has finished, so the result code and
		// intent passed on are final.
		waitUntil(screen::isFinishing);
		shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static void crop(Activity form) throws Exception {
		// Confirms the crop at the frame CropActivity opens with.
		returnFrom(form, crop -> crop.findViewById(R.id.act_crop_btn_ok).performClick());
	}

	/** Taps publish and checks that the form toasts this and stays. */
	private static void refused(Activity form, String toast) {
		form.findViewById(R.id.btn_distribute).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// Checking that the form stays open catches a publish that went through despite the toast.
		assertFalse(form.isFinishing());
	}

	private JSONArray goods(String act, String page) throws Exception {
		// With a null act the ctl is biz_deal and act is passed on as null; any other act goes to
		// biz_goodso.
		return post("ctl", act == null ? "biz_deal" : "biz_goodso", "act", act, "sess_id", sess, "page", page).getJSONArray("goods");
	}

	@Test
	public void publishingChecksTheFieldsInTurnThenSendsThePicturesAndTheFormAndThePendingListShowsTheItem() throws Exception {
		// The pending list starts with two items, so a successful publish shows up as a third.
		View pending = goodsTab(true, 2);
		main.findViewById(R.id.titleRightTv).performClick();
		DistributeGoodsActivity form = (DistributeGoodsActivity) startNext(main);
		waitUntil(() -> form.spinner_classify.getCount() == 4);

		// Each refusal is for the next field still empty, in the order the fields are filled
		// below, so the checks are stepped through one at a time.
		refused(form, "商品名称不能为空!");
		type(form, R.id.et_distribute_name, "山东大枣");
		refused(form, "商品简介不能为空!");
		type(form, R.id.et_description, "脆甜");
		refused(form, "产品分类不能为空!");
		// Spinner index 2 is expected to reach the server as shop_cate_id 2, as the end of the
		// test checks.
		form.spinner_classify.setSelection(2);
		refused(form, "商品原价不能为空!");
		type(form, R.id.et_oldPrice, "20");
		refused(form, "商品现价不能为空!");
		type(form, R.id.et_nowPrice, "15.5");
		refused(form, "商品缩略图不能为空!");

		// the thumbnail: picked from the album, then cropped
		menu(form.iv_icon, 1);
		File red = new File(form.getCacheDir(), "red.png");
		picture(new FileOutputStream(red), Color.RED);
		ArrayList<LocalImageModel> picked = new ArrayList<LocalImageModel>();
		picked.add(new LocalImageModel());
		picked.get(0).setPath(red.getPath());
		IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), album.intent.getComponent().getClassName());
		// Result code 10 with the extra_result_selected_images list is the album's answer,
		// carrying the red picture's path.
		shadowOf(form).receiveResult(album.intent, 10, new Intent().putExtra("extra_result_selected_images", picked));
		// With a picture now set, tapping the icon again starts the crop rather than the menu.
		form.iv_icon.performClick();
		crop(form);
		assertTrue(form.singleIcon.isCroped());
		refused(form, "产品图片集不能为空!");

		// the gallery: a photo taken with the camera, then cropped
		menu(form.findViewById(R.id.iv_first_image), 0);
		IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The photo is written straight to the output URI carried by the capture intent, then
		// RESULT_OK is reported with no data.
		picture(form.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.BLUE);
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
		form.findViewById(R.id.iv_first_image).performClick();
		crop(form);
		// Cropping alone must not add an item on the server: the pending list still has two.
		assertEquals(2, goods("goods_no_online", "1").length());

		// Tag 1 is the second tag; its id comes back as the only deal_tag entry.
		tag(form, 1).performClick();
		form.findViewById(R.id.btn_distribute).performClick();
		waitUntil(form::isFinishing);
		assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> listOf(pending).getCount() == 3);

		// The new item is third on the server's first pending page; its img must name a numbered
		// upload under public/attachment.
		JSONObject sent = goods("goods_no_online", "1").getJSONObject(2);
		assertEquals("山东大枣", sent.getString("name"));
		assertEquals(2, sent.getInt("shop_cate_id"));
		assertEquals("[\"2\"]", sent.getJSONArray("deal_tag").toString());
		assertTrue(sent.getString("img").matches("\\./public/attachment/upload\\d+\\.jpg"));
		assertEquals(1, sent.getJSONArray("images").length());
	}

	@Test
	public void editingFillsTheFormWithTheItemsCategoryAndTagsAndSavesItInPlace() throws Exception {
		// Ten on-line rows load first; after pull(online, false) the list is awaited at twelve, so
		// row 11 comes from the second page.
		View online = goodsTab(false, 10);
		pull(online, false);
		waitUntil(() -> listOf(online).getCount() == 12);
		ListView list = listOf(online);
		list.setSelection(11);
		// Selecting the row and idling lays it out, so its child index can be taken from the first
		// visible position.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		list.getChildAt(11 - list.getFirstVisiblePosition()).findViewById(R.id.btn_goodsfragment_goodsedit).performClick();
		DistributeGoodsActivity form = (DistributeGoodsActivity) startNext(main);
		// The form fills in asynchronously, so the stored name appearing marks it as loaded.
		waitUntil(() -> text(form, R.id.et_distribute_name).equals("芒果礼盒 精选装"));
		assertEquals(3, ((DistributeClassifyModel) form.spinner_classify.getSelectedItem()).getId());
		for (int i = 0; i < 4; i++) {
			// Only tag 2 is checked on the stored item.
			assertEquals(i == 2, tag(form, i).isChecked());
		}

		type(form, R.id.et_distribute_name, "芒果礼盒 大份");
		form.spinner_classify.setSelection(1);
		// Checking tag 0 and unchecking tag 2 leaves only tag 0 selected, expected back as
		// deal_tag id 1.
		tag(form, 0).performClick();
		tag(form, 2).performClick();
		form.findViewById(R.id.btn_distribute).performClick();
		waitUntil(form::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After the save the list reloads to its first page of ten.
		waitUntil(() -> listOf(online).getCount() == 10);

		// Item id 12 is still second on page 2 of the on-line list with the new values, so the
		// edit updated it in place. The pending list staying at two shows nothing new was added.
		JSONObject saved = goods(null, "2").getJSONObject(1);
		assertEquals("12", saved.getString("id"));
		assertEquals("芒果礼盒 大份", saved.getString("name"));
		assertEquals(2, saved.getInt("shop_cate_id"));
		assertEquals("[\"1\"]", saved.getJSONArray("deal_tag").toString());
		assertEquals(2, goods("goods_no_online", "1").length());
	}

	@Test
	public void aScannedCodeFillsTheGoodsCodeField() throws Exception {
		DistributeGoodsActivity form = publishForm();
		// The code is drawn pixel by pixel from the ZXing matrix into a 240 by 240 bitmap and
		// saved as PNG.
		BitMatrix code = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 240, 240);
		Bitmap qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				qr.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(form.getCacheDir(), "qr.png");
		try (OutputStream out = new FileOutputStream(file)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The scanner's camera reads its picture from the file named by this property; finally
		// clears it so later tests never see it.
		System.setProperty(PictureCamera.PICTURE_PROPERTY, file.getPath());
		try {
			form.findViewById(R.id.iv_code_scan).performClick();
			// The screen started must be MyCaptureActivity, and its decoded text reaches the form
			// through returnFrom.
			returnFrom(form, scanner -> assertTrue(scanner instanceof MyCaptureActivity));
		} finally {
			System.clearProperty(PictureCamera.PICTURE_PROPERTY);
		}
		assertEquals("6901234567892", text(form, R.id.et_distribute_code));
	}

	@Test
	public void theDatePickerOpensAtTheFieldsDateOrTodayWhenItIsEmpty() throws Exception {
		DistributeGoodsActivity form = publishForm();
		Calendar today = Calendar.getInstance();
		form.findViewById(R.id.et_start_time).performClick();
		// With the field empty, the picker opens on the current month; confirming writes today as
		// year-month-day with no zero padding.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
				text(form, R.id.et_start_time));

		// A typed date is parsed back when the picker opens; month 3 of the text appears as
		// Calendar.MARCH, since picker months count from zero.
		type(form, R.id.et_end_time, "2016-3-5");
		form.findViewById(R.id.et_end_time).performClick();
		picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
		assertEquals(2016, picker.getYear());
		assertEquals(Calendar.MARCH, picker.getMonth());
		assertEquals(5, picker.getDayOfMonth());
	}
}
