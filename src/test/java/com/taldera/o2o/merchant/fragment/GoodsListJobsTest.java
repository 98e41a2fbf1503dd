/*
 * Tests the goods tab of MainActivity: its on-line and pending lists, their paging and the buttons
 * on each row. openGoodsTab runs before every test, taking a session, opening tab 1 and waiting
 * for the ten rows of the first on-line page. Helpers look the tab up by the fragment tag
 * "main_goods", wait on list counts and tap the yes button of confirm dialogs. deal and
 * pendingOnServer query the server directly, so each action is checked against stored data as well
 * as against the rows.
 */
package com.taldera.o2o.merchant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.e.a.Event;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.activity.GoodsDetail;
import com.taldera.o2o.merchant.activity.MainActivity;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.view.MCDialog;
import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The goods tab: the on-line and pending lists and the buttons of their rows. */
public class GoodsListJobsTest extends ServerTestBase {
	/**
	 * Session id kept for the direct server queries in deal and pendingOnServer.
	 */
	private String sess;
	private MainActivity main;
	/**
	 * The on-line goods list, captured once its first page has loaded.
	 */
	private View online;

	/** Signs in, opens the goods tab and waits for the first page of the on-line goods. */
	@Before
	public void openGoodsTab() throws Exception {
		sess = sessionId();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
		online = shown(R.id.goods_lv, 10);
	}

	/** The goods tab's list of this id once it holds count rows. */
	private View shown(final int id, final int count) throws Exception {
		// Until the fragment and its list exist, either lookup returns null, so each step is
		// checked before counting rows.
		waitUntil(() -> goodsTab() != null && goodsTab().findViewById(id) != null && listOf(goodsTab().findViewById(id)).getCount() == count);
		return goodsTab().findViewById(id);
	}

	private View goodsTab() {
		android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_goods");
		// Returns null while the fragment has not been added, which shown treats as not ready yet.
		return tab == null ? null : tab.getView();
	}

	/** The laid-out row at this position of a pull-to-refresh list. */
	private static View row(View list, int position) {
		// Idling for 100 ms lets the list lay out, and getChildAt counts only visible children;
		// e.g. with position 3 first on screen, row 3 is child 0.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ListView lv = listOf(list);
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	/** Pulls and waits until the list's refresh has ended. */
	private static void pullAndWait(final View list, boolean down) throws Exception {
		pull(list, down);
		// Children 0 and 2 of the pull view are its header and footer; the refresh counts as over
		// only when both are GONE.
		waitUntil(() -> ((ViewGroup) list).getChildAt(0).getVisibility() == View.GONE
				&& ((ViewGroup) list).getChildAt(2).getVisibility() == View.GONE);
	}

	/** Taps the row's button, then the yes of the dialog it opens. */
	private static void confirm(View row, int button) {
		row.findViewById(button).performClick();
		((MCDialog) ShadowDialog.getLatestDialog()).rightBtn.performClick();
	}

	private JSONObject deal(String id) throws Exception {
		// Only pages 1 and 2 are searched; an id absent from both gives null, which is how a
		// deleted item is detected.
		for (int page = 1; page <= 2; page++) {
			JSONArray goods = post("ctl", "biz_deal", "sess_id", sess, "page", "" + page).getJSONArray("goods");
			for (int i = 0; i < goods.length(); i++) {
				if (goods.getJSONObject(i).getString("id").equals(id)) {
					return goods.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private int pendingOnServer() throws Exception {
		// Counts the first page of pending goods only.
		return post("ctl", "biz_goodso", "act", "goods_no_online", "sess_id", sess, "page", "1").getJSONArray("goods").length();
	}

	@Test
	public void onlineGoodsShowTheirRowsPageOnAPullUpStartAgainOnAPullDownAndOpenTheirDetails() throws Exception {
		View first = row(online, 0);
		assertEquals("红富士苹果", text(first, R.id.tv_goodsfragment_goodsName).getText());
		assertEquals("红富士苹果 精选装", text(first, R.id.tv_goodsfragment_goodsDesctibe).getText());
		assertEquals(main.getString(R.string.rece_money) + "10", text(first, R.id.tv_goodsfragment_goodsCMoney).getText().toString());
		assertEquals("50", text(first, R.id.tv_goodsfragment_goodsCountNum).getText());
		listOf(online).setSelection(3);
		// Scrolling row 3 to the top makes it child 0; its stock shows the when_count_big text
		// instead of a number.
		assertEquals(main.getString(R.string.when_count_big), text(row(online, 3), R.id.tv_goodsfragment_goodsCountNum).getText());

		pull(online, false);
		// A pull up appends the second page, 10 + 2 = 12 rows, and a pull down below returns to
		// the first 10.
		shown(R.id.goods_lv, 12);
		pull(online, true);
		shown(R.id.goods_lv, 10);

		row(online, 0).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the item id as the string "1".
		assertEquals("1", detail.getStringExtra("id"));
	}

	@Test
	public void pendingGoodsShowOnlyARevokeButtonAndPageWithoutRepeatingRows() throws Exception {
		((ViewGroup) goodsTab().findViewById(R.id.ll_tab)).getChildAt(1).performClick();
		View pending = shown(R.id.lv, 2);
		View first = row(pending, 0);
		assertEquals("鲜榨橙汁", text(first, R.id.tv_goodsfragment_goodsName).getText());
		assertEquals("撤销", text(first, R.id.btn_goodsfragment_goodsdel).getText());
		for (int id : new int[] { R.id.btn_goodsfragment_goodsCountNum, R.id.btn_goodsfragment_goodsedit, R.id.btn_goodsfragment_goodsupline }) {
			assertEquals(View.GONE, first.findViewById(id).getVisibility());
		}
		first.performClick();
		// Tapping a pending row opens nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		pullAndWait(pending, false);
		// Pulling either way leaves 2 rows, so neither a pull up nor a pull down appends the same
		// rows again.
		assertEquals(2, listOf(pending).getCount());
		pullAndWait(pending, true);
		assertEquals(2, listOf(pending).getCount());
	}

	@Test
	public void deletingAnOnlineItemAsksFirstThenRemovesItsRow() throws Exception {
		row(online, 0).findViewById(R.id.btn_goodsfragment_goodsdel).performClick();
		MCDialog dialog = (MCDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.goods_del), dialog.title.getText());
		// The left button cancels: the dialog closes and the item stays.
		dialog.leftBtn.performClick();
		assertFalse(dialog.isShowing());

		confirm(row(online, 0), R.id.btn_goodsfragment_goodsdel);
		shown(R.id.goods_lv, 9);
		// The second item moves up to row 0, the server no longer lists item 1, and the pending
		// count stays at 2.
		assertEquals("赣南脐橙", text(row(online, 0), R.id.tv_goodsfragment_goodsName).getText());
		assertNull(deal("1"));
		assertEquals(2, pendingOnServer());
	}

	@Test
	public void revokingAPendingItemRemovesItsRow() throws Exception {
		((ViewGroup) goodsTab().findViewById(R.id.ll_tab)).getChildAt(1).performClick();
		View pending = shown(R.id.lv, 2);
		confirm(row(pending, 0), R.id.btn_goodsfragment_goodsdel);
		shown(R.id.lv, 1);
		// The server's pending count drops from 2 to 1.
		assertEquals(1, pendingOnServer());
	}

	@Test
	public void theStockTypedInTheDialogShowsInTheRowAndARefusedOneChangesNothing() throws Exception {
		// "321" is accepted first; "12a" is then refused, so the row and the server must both
		// still read 321.
		for (String typed : new String[] { "321", "12a" }) {
			row(online, 0).findViewById(R.id.btn_goodsfragment_goodsCountNum).performClick();
			MCDialog dialog = (MCDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.content.getChildAt(1)).setText(typed);
			dialog.rightBtn.performClick();
			// The dialog closes in both rounds, refused input included.
			waitUntil(() -> !dialog.isShowing());
			assertEquals("321", text(row(online, 0), R.id.tv_goodsfragment_goodsCountNum).getText());
			assertEquals("321", deal("1").getString("max_bought"));
		}
	}

	@Test
	public void theShelfButtonTakesAnItemOffAndPutsItBackAndTheEditButtonFollows() throws Exception {
		// The row starts with labels[1]; the first tap shows labels[0], disables edit and sets
		// is_effect 0, and the second tap restores labels[1], edit and is_effect 1.
		String[] labels = { main.getString(R.string.soldout), main.getString(R.string.goto_sell) };
		assertEquals(labels[1], text(row(online, 0), R.id.btn_goodsfragment_goodsupline).getText());
		assertTrue(row(online, 0).findViewById(R.id.btn_goodsfragment_goodsedit).isEnabled());
		for (int i = 0; i < 2; i++) {
			final String label = labels[i];
			row(online, 0).findViewById(R.id.btn_goodsfragment_goodsupline).performClick();
			waitUntil(() -> label.equals(text(row(online, 0), R.id.btn_goodsfragment_goodsupline).getText().toString()));
			assertEquals(i == 1, row(online, 0).findViewById(R.id.btn_goodsfragment_goodsedit).isEnabled());
			assertEquals(i == 1 ? "1" : "0", deal("1").getString("is_effect"));
		}
	}

	@Test
	public void aPublishedItemReloadsTheOnlineListFromItsFirstPage() throws Exception {
		pull(online, false);
		shown(R.id.goods_lv, 12);
		// A DISTRIBUTE_GOODS event reloads page 1, 12 back to 10, and the following pull up
		// reaches 12 again, so paging restarts from the first page.
		EventBus.getDefault().post(new Event(null, Constant.DISTRIBUTE_GOODS));
		shown(R.id.goods_lv, 10);
		pull(online, false);
		shown(R.id.goods_lv, 12);
	}
}
