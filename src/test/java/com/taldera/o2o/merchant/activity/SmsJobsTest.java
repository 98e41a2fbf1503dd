/*
 * Drives the SMS marketing screens under Robolectric against the ServerTestBase server, reusing
 * PromotionJobsTest's tap, text and type helpers. Each test fetches a session and builds a fresh
 * DistributeMessageActivity. The choice screen's result reaches the push screen through
 * shadowOf(...).receiveResult rather than a real return. The message balance is checked on the
 * server through rest(), and it starts at 320 of 500.
 */
package com.taldera.o2o.merchant.activity;

import static com.taldera.o2o.merchant.activity.PromotionJobsTest.tap;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.text;
import static com.taldera.o2o.merchant.activity.PromotionJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.view.TasksCompletedView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** SMS marketing, opened as the merchant tab's row does: send a push, choose its item, the balance, buy credits. */
public class SmsJobsTest extends ServerTestBase {
	private String session;
	private Activity send;

	@Before
	public void openSmsMarketing() throws Exception {
		session = sessionId();
		send = Robolectric.buildActivity(DistributeMessageActivity.class).setup().get();
	}

	/**
	 * Reads the remaining message count from the server for the same session the UI uses.
	 */
	private int rest() throws Exception {
		return post("ctl", "biz_supplier", "act", "sms_balance", "sess_id", session).getInt("msg_rest_count");
	}

	@Test
	public void aCouponPushPassesTheChecksAndIsSentToCustomNumbers() throws Exception {
		// The checks run in order: marketing type, chosen item, send type, then custom numbers.
		assertEquals("没有选择营销类型", tap(send, R.id.btn));
		send.findViewById(R.id.cb_classify_coupon).performClick();
		assertEquals("请选择推送优惠券", tap(send, R.id.btn));
		send.findViewById(R.id.ll_choice).performClick();
		IntentForResult chooser = shadowOf(send).getNextStartedActivityForResult();
		// Feeds the chooser's answer back directly with the expected result code, carrying id "1"
		// and the coupon name, without running the chooser screen.
		shadowOf(send).receiveResult(chooser.intent, DistributeMessageActivity.getDataResponseCode,
				new Intent().putExtra(DistributeMessageActivity.DATA_ID, "1").putExtra(DistributeMessageActivity.DATA_NAME, "满100减10代金券"));
		assertEquals("满100减10代金券", text(send, R.id.tv_choice));
		assertEquals("请选择发送类型", tap(send, R.id.btn));
		send.findViewById(R.id.cb_custom).performClick();
		assertEquals(View.VISIBLE, send.findViewById(R.id.et_phone).getVisibility());
		assertEquals("请输入自定义的号码", tap(send, R.id.btn));
		type(send, R.id.et_phone, "13900000001,13900000002");
		type(send, R.id.et_content, "满100减10，欢迎光临");
		send.findViewById(R.id.btn).performClick();
		waitUntil(send::isFinishing);
		// Two comma-separated numbers give "共2条"; the balance then drops from 320 to 318.
		assertEquals("发送成功，共2条", ShadowToast.getTextOfLatestToast());
		assertEquals(318, rest());
	}

	@Test
	public void theChosenGoodsItemComesBackToThePush() throws Exception {
		send.findViewById(R.id.cb_classify_promote).performClick();
		send.findViewById(R.id.ll_choice).performClick();
		IntentForResult request = shadowOf(send).getNextStartedActivityForResult();
		// The goods chooser is started with request code 1000.
		assertEquals(1000, request.requestCode);
		Activity choice = Robolectric.buildActivity(DistributeMessageChoiceActivity.class, request.intent).setup().get();
		assertEquals("商品列表", text(choice, R.id.title_tv));
		ListView goods = listOf(choice.findViewById(R.id.distribute_messageorcoupons_list));
		// Needs at least two rows, since row index 1 is used below.
		waitUntil(() -> goods.getChildCount() > 1);
		assertEquals("您还没选中任何商品", tap(choice, R.id.messageorcoupons_click_btn));
		View row = goods.getChildAt(1);
		// Checking and then unchecking the same row leaves nothing chosen, so the button below
		// must keep the screen open.
		row.findViewById(R.id.distribute_message_data_item_cb).performClick();
		row.findViewById(R.id.distribute_message_data_item_cb).performClick();
		goods.invalidateViews(); // a redraw keeps the row taken back
		// Waits for the redraw to finish before the rows are used again.
		waitUntil(() -> !goods.isLayoutRequested());
		choice.findViewById(R.id.messageorcoupons_click_btn).performClick();
		assertFalse(choice.isFinishing());
		// The row is read again after the redraw, since the list may have rebound its child views.
		row = goods.getChildAt(1);
		row.findViewById(R.id.distribute_message_data_item_cb).performClick();
		choice.findViewById(R.id.messageorcoupons_click_btn).performClick();
		assertTrue(choice.isFinishing());
		Intent result = shadowOf(choice).getResultIntent();
		assertEquals(DistributeMessageActivity.getDataResponseCode, shadowOf(choice).getResultCode());
		// The returned name is the chosen row's name, and it shows on the push screen once the
		// result is delivered.
		assertEquals(text(row, R.id.distribute_message_data_item_name), result.getStringExtra(DistributeMessageActivity.DATA_NAME));
		shadowOf(send).receiveResult(request.intent, DistributeMessageActivity.getDataResponseCode, result);
		assertEquals(result.getStringExtra(DistributeMessageActivity.DATA_NAME), text(send, R.id.tv_choice));
		assertTrue(result.getStringExtra(DistributeMessageActivity.DATA_ID).length() > 0);
	}

	/** Opens the balance from the push screen's title bar and waits for its numbers. */
	private Activity balance() throws Exception {
		// The title bar's right view opens the balance screen.
		send.findViewById(R.id.myright).performClick();
		Activity status = startNext(send);
		waitUntil(() -> text(status, R.id.smsstatus_count_tv).length() > 0);
		return status;
	}

	@Test
	public void theBalanceShowsItsCountsAndRing() throws Exception {
		Activity status = balance();
		assertEquals("短信余额320条", ShadowToast.getTextOfLatestToast());
		assertEquals("短信总数：500条", text(status, R.id.smsstatus_title_count_tv));
		assertEquals("320", text(status, R.id.smsstatus_count_tv));
		Field progress = TasksCompletedView.class.getDeclaredField("mProgress");
		progress.setAccessible(true);
		// The ring's progress is the remaining share in percent: 320 of 500 is 64.
		assertEquals(64, progress.getInt(status.findViewById(R.id.smsstatus_progress)));
	}

	@Test
	public void creditsAreBoughtInStepsOfAHundred() throws Exception {
		Activity status = balance();
		View panel = status.findViewById(R.id.smsstatus_count_ll);
		status.findViewById(R.id.smsstatus_buy_btn).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Minus at 100 is refused with a toast, and the count stays at 100.
		assertEquals("最少购买100条", tap(status, R.id.smsstatus_number_minus_btn));
		assertEquals("100", text(status, R.id.smsstatus_number_tv));
		status.findViewById(R.id.smsstatus_number_plus_btn).performClick();
		status.findViewById(R.id.smsstatus_number_plus_btn).performClick();
		status.findViewById(R.id.smsstatus_number_plus_btn).performClick();
		// Three pluses take 100 to 400, and one minus brings it back to 300.
		status.findViewById(R.id.smsstatus_number_minus_btn).performClick();
		assertEquals("300", text(status, R.id.smsstatus_number_tv));
		type(status, R.id.smsstatus_et, "周末活动");
		status.findViewById(R.id.smsstatus_commit_btn).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("购买成功：300条"));
		// 320 plus the 300 bought gives 620.
		assertEquals(620, rest());
		pull(status.findViewById(R.id.messagestatus_ptrsv), true);
		// After a pull to refresh the total reads 500 plus 300, that is 800.
		waitUntil(() -> text(status, R.id.smsstatus_title_count_tv).equals("短信总数：800条"));
		status.findViewById(R.id.smsstatus_cancel_btn).performClick();
		// Cancel hides the buy panel as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}
}
