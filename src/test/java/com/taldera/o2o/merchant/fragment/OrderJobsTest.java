/*
 * Tests the order tab of MainActivity, whose four pages sit in the vp_content pager: unconfirmed,
 * undone, done and refund orders. openTheOrderTab signs in and builds the activity before each
 * test, keeping the session id for direct server queries. page taps a tab and waits for its list
 * to reach a row count; row scrolls to a position and returns its laid-out view. After each tap on
 * a row button, the test checks the rows, the tab badges and the server's own answer.
 */
package com.taldera.o2o.merchant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.activity.MainActivity;
import com.taldera.o2o.merchant.entities.OrderBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The order tab of MainActivity: its four pages, their row buttons and badges, against the stand-in server. */
public class OrderJobsTest extends ServerTestBase {
	/**
	 * Session id used by orders and the other direct requests.
	 */
	private String sid;
	private Activity main;

	@Before
	public void openTheOrderTab() throws Exception {
		sid = signIn().getSess_id();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks tab i of the order tab (tabs 0 and 3 hold the clickable view next to their badge) and returns its list. */
	private View page(int i, int listId, int rows) throws Exception {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tab);
		View tab = tabs.getChildAt(i);
		(i == 0 || i == 3 ? ((ViewGroup) tab).getChildAt(0) : tab).performClick();
		// Searching inside vp_content ties the list to the pager's current page; it may be null
		// until that page is built.
		View list = main.findViewById(R.id.vp_content).findViewById(listId);
		awaitRows(list, rows);
		return list;
	}

	private static void awaitRows(final View list, final int rows) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The captured list is never looked up again, so a null list waits until waitUntil
				// gives up.
				return list != null && listOf(list).getCount() == rows;
			}
		});
	}

	/** The row at a position, scrolled into view. */
	private static View row(View list, int position) {
		ListView lv = listOf(list);
		// setSelection scrolls the position on screen and a 20 ms idle lays it out; the child
		// index is then relative to the first visible row.
		lv.setSelection(position);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private void awaitBadge(final int id, final String count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView badge = (TextView) main.findViewById(id);
				// The badge counts only when it is visible and shows exactly the expected number.
				return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(count);
			}
		});
	}

	private JSONArray orders(String act) throws Exception {
		// Only the first page of the given action is fetched.
		return post("ctl", "biz_goodso", "act", act, "sess_id", sid, "page", "1").getJSONArray("item");
	}

	@Test
	public void unconfirmedOrdersLoadPageByPageWithTheirItemsAndTheBadge() throws Exception {
		final View list = page(0, R.id.main_order_unconfirmed_lv, 10);
		// The badge shows all 12 unconfirmed orders although the first page lists only 10.
		awaitBadge(R.id.iv_notify_0, "12");
		View first = row(list, 0);
		assertEquals("2016032800001", text(first, R.id.order_id));
		assertEquals("李女士", text(first, R.id.name));
		assertEquals("配送时间：2016-03-28 18:00", text(first, R.id.time_send));
		ViewGroup goods = (ViewGroup) first.findViewById(R.id.goods_list_item);
		assertEquals(1, goods.getChildCount());
		assertEquals("红富士苹果", text(goods, R.id.detail_goods_name));
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.mc_message).getVisibility());

		pull(list, false);
		awaitRows(list, 12);
		assertEquals("2016032800012", text(row(list, 11), R.id.order_id));
		pull(list, false);
		// Child 2 is the footer; after a pull past the last page it hides and the list stays at
		// 12.
		final View footer = ((ViewGroup) list).getChildAt(2);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return footer.getVisibility() == View.GONE;
			}
		});
		assertEquals(12, listOf(list).getCount());
		pull(list, true);
		awaitRows(list, 10);

		// a page whose view is built again (after a distant tab) pages on from its first page
		pull(list, false);
		awaitRows(list, 12);
		((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(3, false); // swiped to the last tab
		View rebuilt = page(0, R.id.main_order_unconfirmed_lv, 10);
		assertTrue(rebuilt != list);
		pull(rebuilt, false);
		awaitRows(rebuilt, 12);
	}

	@Test
	public void confirmingAnOrderMovesItToTheUndoneList() throws Exception {
		View list = page(0, R.id.main_order_unconfirmed_lv, 10);
		awaitBadge(R.id.iv_notify_0, "12");
		// The undone page, next in the pager, is already built and holds 3 orders.
		View undone = main.findViewById(R.id.PULL_LISTVIEW);
		awaitRows(undone, 3);
		row(list, 0).findViewById(R.id.confirm).performClick();
		awaitRows(list, 9);
		awaitBadge(R.id.iv_notify_0, "11");
		assertEquals("2016032800002", text(row(list, 0), R.id.order_id));

		// The confirmed order appears first in the undone list, 3 becoming 4, and first in the
		// server's unfinished list.
		awaitRows(undone, 4);
		assertEquals("2016032800001", text(row(undone, 0), R.id.order_id));
		assertEquals("2016032800001", orders("nofinished_order").getJSONObject(0).getString("order_sn"));
	}

	@Test
	public void rejectingAnOrderDropsIt() throws Exception {
		View list = page(0, R.id.main_order_unconfirmed_lv, 10);
		awaitBadge(R.id.iv_notify_0, "12");
		row(list, 1).findViewById(R.id.invalid).performClick();
		awaitRows(list, 9);
		awaitBadge(R.id.iv_notify_0, "11");
		assertEquals("2016032800003", text(row(list, 1), R.id.order_id));
		// Rejecting lowers the unconfirmed total to 11, while the unfinished list stays at 3, so
		// the rejected order is not moved there.
		assertEquals("11", post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", sid).getJSONObject("page").getString("data_total"));
		assertEquals(3, orders("nofinished_order").length());
	}

	@Test
	public void anOrderThatIsNoLongerUnconfirmedStaysWithTheServersAnswer() throws Exception {
		View list = page(0, R.id.main_order_unconfirmed_lv, 10);
		awaitBadge(R.id.iv_notify_0, "12");
		// Order 1 is confirmed on the server first, so the app's later reject meets an order that
		// is no longer unconfirmed.
		post("ctl", "biz_goodso", "act", "confirm_order", "sess_id", sid, "id", "1");
		row(list, 0).findViewById(R.id.invalid).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "订单已处理".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the server's answer the list keeps 10 rows and the badge stays at 12.
		assertEquals(10, listOf(list).getCount());
		assertEquals("12", ((TextView) main.findViewById(R.id.iv_notify_0)).getText().toString());
	}

	@Test
	public void markingAnOrderDeliveredShowsTheTipsInsteadOfTheButton() throws Exception {
		final View list = page(1, R.id.PULL_LISTVIEW, 3);
		View first = row(list, 0);
		assertEquals("2016032800013", text(first, R.id.order_id));
		// Undone rows hide the confirm section; row 1 already shows its tips.
		assertEquals(View.GONE, first.findViewById(R.id.unconfirmed).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tips).getVisibility());
		row(list, 0).findViewById(R.id.send).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(list, 0).findViewById(R.id.send).getVisibility() == View.GONE;
			}
		});
		// After sending, row 0 shows tips instead of the send button, and the server records the
		// order as shipped with is_enable_delivery 0.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tips).getVisibility());
		JSONObject delivered = orders("nofinished_order").getJSONObject(0);
		assertEquals("shipped", delivered.getString("order_status"));
		assertEquals(0, delivered.getInt("is_enable_delivery"));
	}

	@Test
	public void doneOrdersShowTheirUpdateTimeAndAnItemOpensItsGoodsReviews() throws Exception {
		View list = page(2, R.id.lv, 5);
		View first = row(list, 0);
		assertEquals("2016032000015", text(first, R.id.order_id));
		// The expected time is formatted in the JVM's default time zone, so the test matches
		// whatever zone it runs in.
		String done = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1459354000000L));
		assertEquals("完成时间：" + done, text(first, R.id.order_time_do));
		ViewGroup goods = (ViewGroup) first.findViewById(R.id.goods_list);
		assertEquals("赣南脐橙", text(goods.getChildAt(0), R.id.order_name));
		goods.getChildAt(0).findViewById(R.id.order_product_view).performClick();
		final Activity detail = startNext(main);
		// The goods detail screen receives the item id as the string "2".
		assertEquals("2", detail.getIntent().getStringExtra("id"));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail.getWindow().getDecorView(), R.id.goodsdetail_headview_name).equals("赣南脐橙");
			}
		});
	}

	@Test
	public void refundRequestsShowEachItemsStatusAndTheBadge() throws Exception {
		View list = page(3, R.id.main_order_exchanged_lv, 3);
		// The refund tab's badge is iv_notify_4, showing 2.
		awaitBadge(R.id.iv_notify_4, "2");
		ViewGroup asked = (ViewGroup) row(list, 0).findViewById(R.id.goods_list);
		assertEquals("水果有破损", text(asked, R.id.content));
		assertEquals(View.VISIBLE, asked.findViewById(R.id.apply_refund_time).getVisibility());
		assertEquals(View.VISIBLE, asked.findViewById(R.id.apply_refund).getVisibility());
		ViewGroup answered = (ViewGroup) row(list, 2).findViewById(R.id.goods_list);
		// In row 2 the first item reads as refunded and the second as refused, and the refused one
		// has no refund button.
		assertEquals("已退款", text(answered.getChildAt(0), R.id.apply_refund_));
		assertEquals("已拒绝退款", text(answered.getChildAt(1), R.id.apply_refund_));
		assertEquals(View.GONE, answered.getChildAt(1).findViewById(R.id.apply_refund).getVisibility());
	}

	@Test
	public void agreeingToARefundReloadsTheListWithTheItemRefunded() throws Exception {
		final View list = page(3, R.id.main_order_exchanged_lv, 3);
		awaitBadge(R.id.iv_notify_4, "2");
		row(list, 0).findViewById(R.id.apply_refund).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定将该商品的款项退还给顾客吗？", text(dialog.getWindow().getDecorView(), R.id.message));
		// The left button cancels: the dialog closes and nothing is refunded.
		dialog.findViewById(R.id.leftBtn).performClick();
		assertFalse(dialog.isShowing());

		row(list, 0).findViewById(R.id.apply_refund).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rightBtn).performClick();
		// Confirming lowers the badge from 2 to 1 and reloads the list, still 3 rows, with row 0
		// now refunded; the server's tip_count drops to 1.
		awaitBadge(R.id.iv_notify_4, "1");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return listOf(list).getCount() == 3 && text(row(list, 0), R.id.apply_refund_).equals("已退款");
			}
		});
		assertFalse(dialog.isShowing());
		assertEquals(1, post("ctl", "biz_goodso", "act", "view_refund_order", "sess_id", sid).getInt("tip_count"));
	}

	@Test
	public void thePhoneRowDialsTheCustomer() throws Exception {
		View list = page(0, R.id.main_order_unconfirmed_lv, 10);
		row(list, 1).findViewById(R.id.phone_ll).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000003", dial.getDataString());
		// The dial intent carries FLAG_ACTIVITY_NEW_TASK.
		assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// the row shown again for an order without a number dials nobody
		((OrderBean) listOf(list).getAdapter().getItem(1)).orderData.get(0).mobile = "";
		((BaseAdapter) listOf(list).getAdapter()).notifyDataSetChanged();
		row(list, 1).findViewById(R.id.phone_ll).performClick();
		// getNextStartedActivity consumes each launch, so null here shows a blank number started
		// nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		// a done order shown again without its items names and dials nobody
		View done = page(2, R.id.lv, 5);
		row(done, 0).findViewById(R.id.order_phone_ll).performClick();
		// The done row dials before its order data is cleared below.
		assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
		((OrderBean) listOf(done).getAdapter().getItem(0)).orderData = null;
		((BaseAdapter) listOf(done).getAdapter()).notifyDataSetChanged();
		// With orderData set to null, the row shows an empty goods name and the phone row dials
		// nobody.
		assertEquals("", text(row(done, 0), R.id.order_name));
		row(done, 0).findViewById(R.id.order_phone_ll).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
