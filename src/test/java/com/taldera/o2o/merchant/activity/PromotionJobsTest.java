/*
 * Drives the promotion screens through Robolectric against the test server from ServerTestBase.
 * Each test starts from a freshly built PromotionMainActivity and a session id fetched just before
 * it. The static helpers click views, read texts and toasts, and block on waitUntil until
 * asynchronous answers reach the UI, so no assertion runs against a half-loaded list or screen.
 * SmsJobsTest reuses tap, text and type through static imports. After each UI action the tests
 * also read the server's state directly, posting promote_edit or the load_promote lists with the
 * same session.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Promotions, opened as the merchant tab's row does: the two lists, publish, edit, delete and revoke. */
public class PromotionJobsTest extends ServerTestBase {
	/**
	 * Kept so that the direct posts in promotion() and the final list checks act as the same
	 * merchant as the UI.
	 */
	private String session;
	private Activity main;

	@Before
	public void openPromotions() throws Exception {
		session = sessionId();
		main = Robolectric.buildActivity(PromotionMainActivity.class).setup().get();
	}

	/** Shows tab 0 (online) or 1 (pending) of a two-tab list screen and returns its list once it holds count rows. */
	static ListView rows(Activity main, int tab, int count) throws Exception {
		((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
		// The page is found in vp_content by the same index as the tab, so tab positions and page
		// positions must stay in the same order (0 online, 1 pending).
		ListView list = listOf(page(main, tab).findViewById(R.id.ptrlv));
		// Both counts must match: getCount is the adapter's size and getChildCount is the rows
		// actually laid out, so callers can use getChildAt(row) without getting null.
		waitUntil(() -> list.getCount() == count && list.getChildCount() == count);
		return list;
	}

	static View page(Activity main, int tab) {
		return ((ViewGroup) main.findViewById(R.id.vp_content)).getChildAt(tab);
	}

	/** Waits until a row of the list shows the text in the view id (after a reload). */
	static void shows(ListView list, int row, int id, String text) throws Exception {
		// The childCount test comes first and && short-circuits, so getChildAt is never read past
		// the laid-out rows while the list reloads.
		waitUntil(() -> list.getChildCount() > row && text(list.getChildAt(row), id).equals(text));
	}

	/** Waits until the list of a tab reloads empty. */
	static void emptied(Activity main, int tab) throws Exception {
		View noData = page(main, tab).findViewById(R.id.iv_noData);
		ListView list = listOf(page(main, tab).findViewById(R.id.ptrlv));
		// Both must hold at once, the no-data image shown and no rows laid out, before the tab
		// counts as emptied.
		waitUntil(() -> noData.getVisibility() == View.VISIBLE && list.getChildCount() == 0);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Reads through the decor view, so the id is searched in the whole window rather than only
		// the content view.
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Sets the text directly, without key events, and stores no focus or cursor state.
	 */
	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Taps a view and returns the toast it gives. */
	static String tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Gives the latest toast shown so far, so if the click shows none the caller gets an
		// earlier step's text.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the screen that a row of the list starts, once the server's answer fills the given field. */
	static Activity open(Activity main, ListView list, int row, int field) throws Exception {
		list.getChildAt(row).performClick();
		Activity detail = startNext(main);
		// A non-empty field is taken as the sign that the detail request has answered.
		waitUntil(() -> text(detail, field).length() > 0);
		return detail;
	}

	/** Taps a date field and confirms its picker, set first to year, month (0-based) and day when given. */
	static void pickDate(Activity screen, int field, int... date) {
		screen.findViewById(field).performClick();
		// The picker must be the latest dialog, an AlertDialog whose custom frame holds the
		// DatePicker as its first child.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// Only an exact triple moves the picker; with no values the preset date is confirmed as it
		// is. For example, 2016, 6, 1 is 1 July, and the field then reads "2016-7-1".
		if (date.length == 3) {
			((DatePicker) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(date[0], date[1], date[2]);
		}
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main thread's queued work so whatever the positive button set off has run
		// before the caller reads the field.
		ShadowLooper.idleMainLooper();
	}

	/** Taps a button and waits until the server's answer closes the screen; returns the toast. */
	static String submit(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		// The screen finishing is the only signal of success here; the toast is read after it.
		waitUntil(screen::isFinishing);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Asks the server for one promotion's details by id and edit_type; the tests use ("3", "2")
	 * for the newly published one and ("1", "1") for the online one.
	 */
	private JSONObject promotion(String id, String editType) throws Exception {
		return post("ctl", "biz_supplier", "act", "promote_edit", "sess_id", session, "id", id, "edit_type", editType)
				.getJSONObject("promote_info");
	}

	@Test
	public void theOnlineAndThePendingPromotionsAreListed() throws Exception {
		// A fresh server holds one online and one pending promotion; the tag is hidden on the
		// online row and shown on the pending one.
		View online = rows(main, 0, 1).getChildAt(0);
		assertEquals("全场满50减5", text(online, R.id.promotion_item_title));
		assertEquals("2016-3-1 至 2016-12-31", text(online, R.id.promotion_item_content));
		assertEquals(View.GONE, online.findViewById(R.id.promotion_item_tag).getVisibility());
		View pending = rows(main, 1, 1).getChildAt(0);
		assertEquals("满30免配送费", text(pending, R.id.promotion_item_title));
		assertEquals(View.VISIBLE, pending.findViewById(R.id.promotion_item_tag).getVisibility());
	}

	@Test
	public void aPublishedPromotionPassesTheChecksAndWaitsInThePendingList() throws Exception {
		// The pending list is loaded with its single row first, so the published promotion is
		// expected at index 1 after the reload.
		ListView pending = rows(main, 1, 1);
		main.findViewById(R.id.tv_menu_right).performClick();
		Activity publish = startNext(main);
		// The class field is filled once the class list has arrived, so the chooser below has
		// items to show.
		waitUntil(() -> text(publish, R.id.tv_classify).length() > 0);
		publish.findViewById(R.id.tv_classify).performClick();
		ListPopupWindow chooser = ShadowListPopupWindow.getLatestListPopupWindow();
		assertTrue(chooser.isShowing());
		chooser.performItemClick(1);
		assertEquals("满额免配送", text(publish, R.id.tv_classify));

		// The checks run in order: the first config field, then the second, then the description,
		// and each tap stops at the first one that fails.
		assertEquals("配置格式不正确", tap(publish, R.id.btn_commit));
		type(publish, R.id.et_config1, "20");
		assertEquals("配置格式不正确", tap(publish, R.id.btn_commit));
		type(publish, R.id.et_config2, "3");
		assertEquals("促销描述不能为空", tap(publish, R.id.btn_commit));
		type(publish, R.id.et_about, "满20减3");
		pickDate(publish, R.id.et_startTime, 2016, 6, 1);
		assertEquals("2016-7-1", text(publish, R.id.et_startTime));

		assertEquals("发布成功，请等待审核", submit(publish, R.id.btn_commit));
		shows(pending, 1, R.id.promotion_item_title, "满20减3");
		// The test server gives the new promotion id 3.
		JSONObject info = promotion("3", "2");
		assertEquals("满额免配送", info.getString("class_name"));
		// The first config field is sent as discount_limit and the second as discount_amount.
		assertEquals("{\"discount_limit\":\"20\",\"discount_amount\":\"3\"}", info.getJSONObject("config").toString());
		assertEquals("2016-7-1", info.getString("begin_Date"));
	}

	@Test
	public void withoutAClassListTheClassCheckStopsThePublish() throws Exception {
		// With the server stopped, the class list never arrives; the wait below takes any toast as
		// the end of that failed load.
		server.stop(0);
		main.findViewById(R.id.tv_menu_right).performClick();
		Activity publish = startNext(main);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("促销类别不能为空", tap(publish, R.id.btn_commit));
	}

	@Test
	public void aScreenTurnedWhileItLoadsShowsItsOwnLoadingDialog() throws Exception {
		ServerSocket silent = new ServerSocket(0); // takes the request and never answers
		// Saved so it can be restored; pointing the proxy at the silent socket leaves the request
		// hanging while the screen is recreated.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		Activity turned = Robolectric.buildActivity(DistributePromotionActivity.class).setup().recreate().get();
		// The dialog must belong to the rebuilt activity, not to the one that recreate()
		// destroyed.
		assertSame(turned, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		System.setProperty("http.proxyPort", port);
		silent.close();
	}

	@Test
	public void anOpenedPromotionIsEditedAndSaved() throws Exception {
		ListView online = rows(main, 0, 1);
		Activity edit = open(main, online, 0, R.id.et_about);
		assertEquals("满减", text(edit, R.id.tv_classify));
		assertEquals("50", text(edit, R.id.et_config1));
		assertEquals("5", text(edit, R.id.et_config2));
		assertEquals("删除", text(edit, R.id.btn_del));
		type(edit, R.id.et_config2, "8");
		type(edit, R.id.et_about, "全场满50减8");
		// The submit below must still save and close the screen after this earlier tap.
		offline(() -> edit.findViewById(R.id.btn_commit).performClick());
		assertEquals("修改成功", submit(edit, R.id.btn_commit));
		shows(online, 0, R.id.promotion_item_title, "全场满50减8");
		assertEquals("8", promotion("1", "1").getJSONObject("config").getString("discount_amount"));
	}

	@Test
	public void anOnlinePromotionIsDeletedAndAPendingOneRevoked() throws Exception {
		// Deletes the only online promotion from its detail screen.
		assertEquals("删除成功", submit(open(main, rows(main, 0, 1), 0, R.id.et_about), R.id.btn_del));
		emptied(main, 0);
		Activity revoke = open(main, rows(main, 1, 1), 0, R.id.et_about);
		// A pending promotion opens with its commit button hidden and the delete button reading
		// 撤销, yet it reports the same 删除成功 toast.
		assertEquals(View.GONE, revoke.findViewById(R.id.btn_commit).getVisibility());
		assertEquals("撤销", text(revoke, R.id.btn_del));
		assertEquals("删除成功", submit(revoke, R.id.btn_del));
		emptied(main, 1);
		// Both server lists must now be empty, not only the screens.
		assertEquals(0, post("ctl", "biz_supplier", "act", "load_promote_online", "sess_id", session).getJSONArray("list").length());
		assertEquals(0, post("ctl", "biz_supplier", "act", "load_promote_no_online", "sess_id", session).getJSONArray("list").length());
	}
}
