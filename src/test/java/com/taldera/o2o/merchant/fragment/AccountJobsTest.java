/*
 * Drives the account tab of MainActivity against the local ApiServer. openAccount signs in, builds
 * the activity, picks tab 3 and one of its three pages, and keeps the activity in main so
 * startNext can find screens a click opens. reseed restarts the server on an edited copy of the
 * seed; tests that call it first get a fresh session inside openAccount, and the report test signs
 * in again after reseeding mid-test. Loads are asynchronous, so assertions wait on views through
 * waitUntil. colours renders a view to a bitmap, and pick drives the date dialog of a field.
 */
package com.taldera.o2o.merchant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.activity.BillsDetailActivity;
import com.taldera.o2o.merchant.activity.MainActivity;
import com.taldera.o2o.merchant.activity.WithdrawHistory;
import com.taldera.o2o.merchant.view.MCDialog;
import com.taldera.o2o.merchant.view.PieChartView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xclcharts.chart.PieData;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import server.ApiServer;

/** The account tab (report, published bills, unsettled bills) and the screens it opens. */
public class AccountJobsTest extends ServerTestBase {
	/**
	 * Set by openAccount; startNext reads it to get the activity launched by the tapped view.
	 */
	private MainActivity main;

	/** Signs in, opens the main screen on the account tab and selects its page (0 report, 1 bills, 2 unsettled). */
	private View openAccount(int page) throws Exception {
		signIn();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View account = main.getSupportFragmentManager().findFragmentByTag("main_account").getView();
		((ViewGroup) account.findViewById(R.id.ll_tab)).getChildAt(page).performClick();
		// A second idle lets the chosen page attach before callers search it for views.
		shadowOf(Looper.getMainLooper()).idle();
		return account;
	}

	/** Restarts the server from the seed as edit changes it, for a state that no request makes. */
	private void reseed(Consumer<JsonObject> edit) throws Exception {
		// The path is relative, so the tests must run from the directory where
		// stubs/server/seed.json resolves.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		edit.accept(seed);
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		// The edited seed goes to a temp file that is removed when the JVM exits.
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		server.stop(0);
		// The property is set only around ApiServer.start and cleared in finally, even if start
		// throws, so it does not carry over into later starts.
		System.setProperty("server.seed", file.getPath());
		try {
			// Port 0 lets the system pick a free port; the inherited server field now points at
			// the new instance.
			server = ApiServer.start(0);
		} finally {
			System.clearProperty("server.seed");
		}
		// The new port becomes http.proxyPort, the standard Java proxy property, so requests that
		// use that proxy reach the restarted server.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The colours that the view draws. */
	private static Set<Integer> colours(View view) {
		// The view must already be laid out; a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		Set<Integer> colours = new HashSet<Integer>();
		// The set keeps one entry per distinct ARGB value, so containsAll checks only that each
		// slice colour appears, not how much of it.
		for (int pixel : pixels) {
			colours.add(pixel);
		}
		return colours;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theReportShowsItsTotalsAndAPieOfThemHiddenWithNoSales() throws Exception {
		// The expected amounts below use a point, as in ¥200.5, so they pass only if the report's
		// figures do not follow this locale's comma.
		Locale.setDefault(Locale.GERMANY); // a decimal comma where the device writes numbers
		View account = openAccount(0);
		final TextView title = (TextView) account.findViewById(R.id.tv_title);
		// The title is filled once the report answer arrives; waiting for any text avoids reading
		// it while still empty.
		waitUntil(() -> title.length() > 0);
		assertEquals("总销售额：￥887\n总收入：￥853", title.getText().toString());
		// The four parts add up to the total in the title: 34 + 66 + 200.5 + 586.5 = 887.
		assertEquals("¥34 ¥66 ¥200.5 ¥586.5", text(account, R.id.tv_total2) + " " + text(account, R.id.tv_total3) + " "
				+ text(account, R.id.tv_total4) + " " + text(account, R.id.tv_total5));
		final View pie = account.findViewById(R.id.pie);
		assertEquals(View.VISIBLE, pie.getVisibility());
		// the slices (unsettled, settled, frozen, refunded) appear one after another
		waitUntil(() -> colours(pie).containsAll(Arrays.asList(Color.rgb(77, 208, 200), Color.rgb(255, 222, 155),
				Color.rgb(164, 209, 240), Color.rgb(195, 179, 228))));
		// each slice's label is its one-decimal share
		Field data = PieChartView.class.getDeclaredField("chartData"), label = PieData.class.getDeclaredField("label");
		// Both fields are private, so reflection reads them; renaming either makes
		// getDeclaredField above throw NoSuchFieldException.
		data.setAccessible(true);
		label.setAccessible(true);
		List<Object> labels = new ArrayList<Object>();
		for (Object slice : (List<?>) data.get(pie)) {
			labels.add(label.get(slice));
		}
		// The labels follow the totals in reverse: 200.5/887 gives 22.6%, 66/887 gives 7.4% and
		// 34/887 gives 3.8%. Plain rounding of 586.5/887 gives 66.1%, but the expected 66.2% is
		// 100 − 22.6 − 7.4 − 3.8, so the four labels sum to 100.
		assertEquals(Arrays.asList("66.2%", "22.6%", "7.4%", "3.8%"), labels);

		// An empty orders array leaves the report with no sales at all.
		reseed(seed -> seed.add("orders", new JsonArray()));
		// The session came from the stopped server, so a new one is taken before refreshing.
		signIn();
		// true is a pull down, which reloads the report rather than paging.
		pull(account.findViewById(R.id.ptrsv), true);
		// With nothing sold the pie is made INVISIBLE, not GONE, so it keeps its place in the
		// layout.
		waitUntil(() -> pie.getVisibility() == View.INVISIBLE);
		assertEquals("总销售额：￥0\n总收入：￥0", title.getText().toString());
	}

	@Test
	public void billsShowTheirWithdrawStateAndOpenTheirDetailPageByPage() throws Exception {
		reseed(seed -> {
			// Eleven copies of the first line are added to bill 0; the counts below, 10 then 13,
			// mean the bill ends with 13 lines, so a second page brings the last 3.
			JsonArray lines = seed.getAsJsonArray("bills").get(0).getAsJsonObject().getAsJsonArray("lines");
			for (int i = 0; i < 11; i++) {
				lines.add(lines.get(0).deepCopy());
			}
		});
		View account = openAccount(1);
		final ListView bills = listOf(account.findViewById(R.id.lv));
		waitUntil(() -> bills.getChildCount() == 3);
		assertEquals("账单审核通过后可申请提现，提现将在3个工作日内到账", text(account, R.id.tv_notify));
		// Each expected row is name, amount, button label and whether the button is enabled; only
		// the third bill, for ¥58, can be withdrawn.
		String[] rows = { "2016年02月账单 ¥1520.5 已提现 false", "2016年03月上半月账单 ¥66 审核中 false", "2016年03月下半月账单 ¥58 提现 true" };
		for (int i = 0; i < 3; i++) {
			View row = bills.getChildAt(i);
			assertEquals(rows[i], text(row, R.id.name) + " " + text(row, R.id.price) + " " + text(row, R.id.btn) + " " + row.findViewById(R.id.btn).isEnabled());
		}

		bills.getChildAt(0).performClick();
		// startNext hands back the activity that the row click launched from main.
		Activity detail = startNext(main);
		assertTrue(detail instanceof BillsDetailActivity);
		View lines = detail.findViewById(R.id.lv);
		waitUntil(() -> listOf(lines).getCount() == 10);
		View line = listOf(lines).getChildAt(0);
		// totalTv lies outside the list, so it is looked up from the root view.
		assertEquals("合计：¥1520.5 201602100001 2016-02-10 ¥120", text(lines.getRootView(), R.id.totalTv) + " " + text(line, R.id.sn) + " "
				+ text(line, R.id.time) + " " + text(line, R.id.price));
		pull(lines, false);
		waitUntil(() -> listOf(lines).getCount() == 13);
	}

	@Test
	public void aWithdrawnBillGoesUnderReviewAndIntoTheWithdrawHistory() throws Exception {
		View account = openAccount(1);
		final ListView bills = listOf(account.findViewById(R.id.lv));
		waitUntil(() -> bills.getChildCount() == 3);
		// The third row carries the one enabled withdraw button.
		bills.getChildAt(2).findViewById(R.id.btn).performClick();
		final MCDialog dialog = (MCDialog) ShadowDialog.getLatestDialog();
		assertEquals("温馨提示 您的当前提现金额为58元", dialog.title.getText() + " " + dialog.msg.getText());
		// The right button confirms the withdrawal; the left one would dismiss the dialog.
		dialog.rightBtn.performClick();
		waitUntil(() -> !dialog.isShowing());
		assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
		// Idling lets the list redraw with the new state before its button is read.
		shadowOf(Looper.getMainLooper()).idle();
		Button withdraw = (Button) bills.getChildAt(2).findViewById(R.id.btn);
		assertEquals("审核中", withdraw.getText().toString());
		assertFalse(withdraw.isEnabled());
		JSONObject kept = post("sess_id", sessionId(), "ctl", "biz_balance", "act", "publish_bill_index").getJSONArray("bill_list").getJSONObject(2);
		// The server still returns is_allow_withdraw "1" for the third bill after the request,
		// while the row already shows it under review.
		assertEquals("1", kept.getString("is_allow_withdraw"));

		account.findViewById(R.id.main_account_history).performClick();
		Activity history = startNext(main);
		assertTrue(history instanceof WithdrawHistory);
		final View ptr = history.findViewById(R.id.lv);
		waitUntil(() -> listOf(ptr).getChildCount() == 3);
		View row = listOf(ptr).getChildAt(0);
		assertEquals("¥58 审核中", text(row, R.id.account_withdraw_money) + " " + text(row, R.id.account_withdraw_status));
		// the pull's spinner ends with the answer
		pull(ptr, true);
		// Child 0 of the pull list is its header spinner: shown as soon as the pull starts, GONE
		// once the answer has been handled.
		assertEquals(View.VISIBLE, ((ViewGroup) ptr).getChildAt(0).getVisibility());
		waitUntil(() -> ((ViewGroup) ptr).getChildAt(0).getVisibility() == View.GONE);
	}

	@Test
	public void aWithdrawalTheServerRefusesKeepsTheDialogAndTheRow() throws Exception {
		View account = openAccount(1);
		final ListView bills = listOf(account.findViewById(R.id.lv));
		waitUntil(() -> bills.getChildCount() == 3);
		// Withdrawing bill 3 for 58.0 directly, before tapping, makes the app's own request the
		// second one, which the server refuses.
		post("sess_id", sessionId(), "ctl", "biz_account", "act", "withdraw_done", "id", "3", "money", "58.0");
		bills.getChildAt(2).findViewById(R.id.btn).performClick();
		MCDialog dialog = (MCDialog) ShadowDialog.getLatestDialog();
		dialog.rightBtn.performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该账单不能提现", ShadowToast.getTextOfLatestToast());
		// On refusal the dialog stays open and the row keeps its original withdraw label.
		assertTrue(dialog.isShowing());
		assertEquals("提现", ((Button) bills.getChildAt(2).findViewById(R.id.btn)).getText().toString());
	}

	/** Taps the date field, checks that the picker opens at the month of the field (or, empty, this month), picks the day and confirms. */
	private static void pick(View field, int month, int year, int monthPicked, int day) {
		field.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker picker = (DatePicker) shadowOf(dialog).getView();
		// DatePicker months count from 0, so month 2 is March.
		assertEquals(month, picker.getMonth());
		picker.updateDate(year, monthPicked, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unsettledBillsPageAndTheSearchSendsTheDaysPicked() throws Exception {
		reseed(seed -> {
			JsonArray orders = seed.getAsJsonArray("orders");
			// Nine copies of order 15 are added with ids 100 to 108, distinct order numbers and a
			// creation time of 25 March 2016.
			JsonObject completed = orders.get(15).getAsJsonObject();
			for (int i = 0; i < 9; i++) {
				JsonObject order = completed.deepCopy();
				order.addProperty("id", 100 + i);
				order.addProperty("order_sn", "20160325000" + i);
				order.addProperty("create_time", "2016-03-25 10:00");
				orders.add(order);
			}
		});
		View account = openAccount(2);
		final View ptr = account.findViewById(R.id.ptrlv);
		// 10 on the first page, then 13 after one pull up, so page 2 brings 3 more.
		waitUntil(() -> listOf(ptr).getCount() == 10);
		pull(ptr, false);
		waitUntil(() -> listOf(ptr).getCount() == 13);
		assertEquals("合计：¥278", text(account, R.id.totalTv));

		TextView from = (TextView) account.findViewById(R.id.et_startTime);
		pick(from, Calendar.getInstance().get(Calendar.MONTH), 2016, 2, 21);
		// updateDate(2016, 2, 21) comes out as "2016-3-21": the field writes the month counted
		// from 1 and without a leading zero.
		assertEquals("2016-3-21", from.getText().toString());
		// Tapped again, the picker must open at the field's month, March, not the current one.
		pick(from, 2, 2016, 2, 21);
		pick(account.findViewById(R.id.et_endTime), Calendar.getInstance().get(Calendar.MONTH), 2016, 2, 21);
		account.findViewById(R.id.btn_search).performClick();
		// Both ends are 21 March 2016, so the nine copies dated 25 March fall outside; 2 orders
		// totalling ¥99 remain, against ¥278 for all 13.
		waitUntil(() -> listOf(ptr).getCount() == 2);
		assertEquals("合计：¥99", text(account, R.id.totalTv));
	}
}
