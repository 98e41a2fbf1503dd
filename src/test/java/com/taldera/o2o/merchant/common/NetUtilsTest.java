/*
 * Calls the server's actions directly through the inherited post helper and reads the JSON status
 * field, 1 for accepted and 0 for refused. The login test shows that only the right password gets
 * a session and that a made-up sess_id is refused. The paging test relies on ten items a page and
 * on confirm_order moving an order from the unconfirmed list to the unfinished one.
 */
package com.taldera.o2o.merchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taldera.o2o.merchant.ServerTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The app's requests, as NetUtils.requestPost sends them, against the stand-in server. */
public class NetUtilsTest extends ServerTestBase {
	@Test
	public void seedAccountLogsInAndWrongPasswordIsRefused() throws Exception {
		JSONObject ok = post("ctl", "biz_user", "act", "dosupplierlogin", "account_name", NAME, "account_password", PASSWORD);
		assertEquals(1, ok.getInt("status"));
		assertFalse(ok.getString("sess_id").isEmpty());
		// The login answer echoes the password back in user_pwd.
		assertEquals(PASSWORD, ok.getString("user_pwd"));

		JSONObject refused = post("ctl", "biz_user", "act", "dosupplierlogin", "account_name", NAME, "account_password", "wrong");
		assertEquals(0, refused.getInt("status"));
		// A sess_id the server never issued is refused even for a plain list request.
		assertEquals(0, post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", "forged", "page", "1").getInt("status"));
	}

	@Test
	public void listPagesToAnEmptyPageAndAConfirmedOrderLeavesIt() throws Exception {
		String sess = sessionId();
		JSONObject first = post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", sess, "page", "1");
		// data_total arrives as a string; with 10 a page, page 2 must hold the rest, e.g. 12
		// orders leave 2.
		int total = Integer.parseInt(first.getJSONObject("page").getString("data_total"));
		assertEquals(10, first.getJSONArray("item").length());
		assertEquals(total - 10, post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", sess, "page", "2").getJSONArray("item").length());
		JSONObject past = post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", sess, "page", "3");
		// A page past the end is still status 1, just with an empty item array.
		assertEquals(1, past.getInt("status"));
		assertEquals(0, past.getJSONArray("item").length());

		String id = first.getJSONArray("item").getJSONObject(0).getString("id");
		assertEquals(1, post("ctl", "biz_goodso", "act", "confirm_order", "sess_id", sess, "id", id).getInt("status"));
		JSONObject after = post("ctl", "biz_goodso", "act", "notconfirm_order", "sess_id", sess, "page", "1");
		// One confirmation lowers the unconfirmed total by exactly one, e.g. 12 becomes "11".
		assertEquals(String.valueOf(total - 1), after.getJSONObject("page").getString("data_total"));
		JSONArray undone = post("ctl", "biz_goodso", "act", "nofinished_order", "sess_id", sess, "page", "1").getJSONArray("item");
		boolean found = false;
		for (int i = 0; i < undone.length(); i++) {
			// The whole first page of unfinished orders is scanned, since the confirmed order's
			// position in it is not asserted.
			found |= undone.getJSONObject(i).getString("id").equals(id);
		}
		assertEquals(true, found);
	}
}
