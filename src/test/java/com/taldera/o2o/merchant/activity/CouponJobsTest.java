/*
 * Drives CouponMainActivity and the coupon form it opens against the test server, then reads the
 * server's records back with direct posts. Before each test a session id is fetched and the main
 * screen is built. publishScreen taps the title's right button and waits for the form's category
 * label to fill, and coupon() reads one coupon back through the youhui_edit action. The helpers
 * imported from PromotionJobsTest handle the list waits, typing, taps and toasts. The tests cover
 * both lists' rows, publishing with a picture into the pending list, the date picker, an edit, a
 * delete and a revoke.
 */
package com.taldera.o2o.merchant.activity;

import static com.taldera.o2o.merchant.activity.PromotionJobsTest.emptied;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.open;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.pickDate;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.rows;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.shows;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.submit;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.tap;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.text;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.taldera.library.dialog.SDDialogMenu;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.entities.LocalImageModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/** Coupons, opened as the merchant tab's row does: the two lists, publish with a picture, edit, delete and revoke. */
public class CouponJobsTest extends ServerTestBase {
	/**
	 * Fetched in openCoupons and sent as sess_id by the direct posts that read back what the
	 * screens saved.
	 */
	private String session;
	private Activity main;

	@Before
	public void openCoupons() throws Exception {
		// Taken before the screen is built; only the direct server posts below use it.
		session = sessionId();
		main = Robolectric.buildActivity(CouponMainActivity.class).setup().get();
	}

	private Activity publishScreen() throws Exception {
		main.findViewById(R.id.myright).performClick();
		Activity publish = startNext(main);
		// The category label fills only once the form's own load has finished, so non-empty text
		// marks the form as ready for taps.
		waitUntil(() -> text(publish, R.id.act_distribute_coupon_tv_classify).length() > 0);
		return publish;
	}

	private JSONObject coupon(String id, String editType) throws Exception {
		// edit_type is passed as given; below, the pending coupon is read with 2 and an online one
		// with 1.
		return post("ctl", "biz_supplier", "act", "youhui_edit", "sess_id", session, "id", id, "edit_type", editType)
				.getJSONObject("youhui_info");
	}

	private static int background(View row) {
		// The cast holds only while the row background is a plain ColorDrawable, which the list
		// rows are expected to use.
		return ((ColorDrawable) row.findViewById(R.id.coupin_list_item_ll).getBackground()).getColor();
	}

	@Test
	public void theOnlineAndThePendingCouponsAreListed() throws Exception {
		// As used here, the second argument picks the list (0 on-line, 1 pending) and the third is
		// the row count to wait for.
		ListView online = rows(main, 0, 2);
		View first = online.getChildAt(0);
		assertEquals("满100减10代金券", text(first, R.id.coupin_list_title));
		assertEquals("10", text(first, R.id.coupin_list_price));
		assertEquals("满100元可用", text(first, R.id.coupin_list_yei));
		assertEquals("2016-3-1 至 2016-6-30", text(first, R.id.coupin_list_content));
		// On-line rows hide the tag view, while the pending row below shows it.
		assertEquals(View.GONE, first.findViewById(R.id.coupin_list_tag).getVisibility());
		// Neighbouring rows are expected to differ in background colour.
		assertNotEquals(background(first), background(online.getChildAt(1)));
		View pending = rows(main, 1, 1).getChildAt(0);
		assertEquals("新客立减5元", text(pending, R.id.coupin_list_title));
		assertEquals(View.VISIBLE, pending.findViewById(R.id.coupin_list_tag).getVisibility());
	}

	@Test
	public void aCouponPublishedWithItsPictureWaitsInThePendingList() throws Exception {
		ListView pending = rows(main, 1, 1);
		Activity publish = publishScreen();
		publish.findViewById(R.id.act_distribute_coupon_tv_classify).performClick();
		// Item 1 of the category dialog is picked, and the label must then show that category's
		// name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("折扣券", text(publish, R.id.act_distribute_coupon_tv_classify));

		int commit = R.id.act_distribute_coupon_btn_commit;
		// Each commit with a field still empty is refused with that field's toast, in the order
		// name, value, list picture. The fields are therefore filled one at a time to step through
		// every check.
		assertEquals("优惠券名称不能为空", tap(publish, commit));
		type(publish, R.id.act_distribute_coupon_et_couponname, "周末8折券");
		assertEquals("优惠券面值不能为空", tap(publish, commit));
		type(publish, R.id.act_distribute_coupon_et_price, "8");
		assertEquals("列表图不能为空", tap(publish, commit));

		// the picture: the menu's album, then the crop, as the pickers answer
		String picture = new File("stubs/server/img/coupon.png").getAbsolutePath();
		publish.findViewById(R.id.act_distribute_coupon_iv_icon).performClick();
		SDDialogMenu menu = (SDDialogMenu) ShadowDialog.getLatestDialog();
		// The menu's list is reached from the window content: its first child, then that child's
		// first child.
		ListView items = (ListView) ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		items.performItemClick(null, 1, 1);
		IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), album.intent.getComponent().getClassName());
		LocalImageModel chosen = new LocalImageModel();
		chosen.setPath(picture);
		ArrayList<LocalImageModel> selected = new ArrayList<LocalImageModel>();
		selected.add(chosen);
		// Result code 10 with the extra_result_selected_images list is the answer the form reads
		// from LocalImageActivity; the picked path is the stub coupon picture.
		shadowOf(publish).receiveResult(album.intent, 10, new Intent().putExtra("extra_result_selected_images", selected));
		// Tapped again now that a picture is set, the icon starts the crop instead of the menu.
		publish.findViewById(R.id.act_distribute_coupon_iv_icon).performClick();
		IntentForResult crop = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		// The crop answers with the same file path under result_image_path, with the form's own
		// success code.
		shadowOf(publish).receiveResult(crop.intent, DistributeCouponActivity.REQUEST_CODE_CROP_PHOTO_OK, new Intent().putExtra("result_image_path", picture));

		assertEquals("发布成功，请等待审核", submit(publish, commit));
		shows(pending, 1, R.id.coupin_list_title, "周末8折券");
		// The new coupon is read back from the server as id 4 in pending mode (edit_type 2). Its
		// youhui_type of 2 is what category item 1 is expected to send.
		JSONObject info = coupon("4", "2");
		assertEquals("8", info.getString("youhui_value"));
		assertEquals("2", info.getString("youhui_type"));
		assertTrue(info.getString("image").length() > 0);
	}

	@Test
	public void theDatePickerOpensOnTheFieldsDate() throws Exception {
		Activity publish = publishScreen();
		int start = R.id.act_distribute_coupon_et_starttime;
		// With the field empty, the picker opens on today, and confirming writes year-month-day
		// with no zero padding. With a typed date, it opens on that date, so confirming leaves the
		// text unchanged.
		pickDate(publish, start);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
				text(publish, start));
		type(publish, start, "2016-3-5");
		pickDate(publish, start);
		assertEquals("2016-3-5", text(publish, start));
	}

	@Test
	public void anOpenedCouponIsEditedAndSavedWithoutANewPicture() throws Exception {
		ListView online = rows(main, 0, 2);
		// The edit form is awaited through its name field filling in from the stored coupon.
		Activity edit = open(main, online, 0, R.id.act_distribute_coupon_et_couponname);
		assertEquals("满100减10代金券", text(edit, R.id.act_distribute_coupon_et_couponname));
		assertEquals("代金券", text(edit, R.id.act_distribute_coupon_tv_classify));
		// The stored coupon's tag arrives checked, and an editable coupon offers delete.
		assertTrue(((CheckBox) edit.findViewById(R.id.act_distribute_coupon_cb_tag)).isChecked());
		assertEquals("删除", text(edit, R.id.act_distribute_coupon_tv_del));
		type(edit, R.id.act_distribute_coupon_et_couponname, "满100减20代金券");
		type(edit, R.id.act_distribute_coupon_et_price, "20");
		// One commit is made inside offline(...), then a normal submit follows, so a failed commit
		// must leave the form usable for a retry.
		offline(() -> edit.findViewById(R.id.act_distribute_coupon_btn_commit).performClick());
		assertEquals("修改成功", submit(edit, R.id.act_distribute_coupon_btn_commit));
		// The list refreshes on return, so row 0 shows the new price.
		shows(online, 0, R.id.coupin_list_price, "20");
		assertEquals("满100减20代金券", coupon("1", "1").getString("name"));
	}

	@Test
	public void anOnlineCouponIsDeletedAndAPendingOneRevoked() throws Exception {
		ListView online = rows(main, 0, 2);
		// Deleting the first on-line coupon moves the other one up to row 0.
		assertEquals("删除成功", submit(open(main, online, 0, R.id.act_distribute_coupon_et_couponname), R.id.act_distribute_coupon_tv_del));
		shows(online, 0, R.id.coupin_list_title, "水果9折券");
		Activity revoke = open(main, rows(main, 1, 1), 0, R.id.act_distribute_coupon_et_couponname);
		// A pending coupon hides commit and offers revoke in place of delete, yet it reports the
		// same success toast.
		assertEquals(View.GONE, revoke.findViewById(R.id.act_distribute_coupon_btn_commit).getVisibility());
		assertEquals("撤销", text(revoke, R.id.act_distribute_coupon_tv_del));
		assertEquals("删除成功", submit(revoke, R.id.act_distribute_coupon_tv_del));
		emptied(main, 1);
		// The server confirms one on-line coupon left and no pending ones.
		assertEquals(1, post("ctl", "biz_supplier", "act", "load_youhui_online", "sess_id", session).getJSONArray("list").length());
		assertEquals(0, post("ctl", "biz_supplier", "act", "load_youhui_no_online", "sess_id", session).getJSONArray("list").length());
	}
}
