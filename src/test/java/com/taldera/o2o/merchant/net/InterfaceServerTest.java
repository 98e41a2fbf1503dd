package com.taldera.o2o.merchant.net;

import static org.junit.Assert.assertEquals;

import com.b.a.d.c_2;
import com.b.a.e.a.d;
import com.b.a.e.h;
import com.taldera.o2o.merchant.ServerTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class InterfaceServerTest extends ServerTestBase {
	/** The server answers from requestData alone, and takes the files by their given names. */
	@Test
	public void registrationSentAsRequestModelIsStoredAndItsAccountAwaitsReview() throws Exception {
		RequestModel register = new RequestModel();
		register.putCtl("biz_supplier");
		register.putAct("do_register");
		String[][] fields = { { "name", "新店" }, { "deal_cate_id", "1" }, { "city_id", "1" }, { "area_id", "11" },
				{ "address", "五四路1号" }, { "tel", "0591-1" }, { "account_name", "newshop" }, { "account_password", "pw123" },
				{ "account_mobile", "13900000009" }, { "h_name", "新店公司" }, { "h_faren", "王五" } };
		for (String[] field : fields) {
			register.put(field[0], field[1]);
		}
		register.put("xpoint", 26.08);
		register.putMultiFile("file0[0]", picture("license.jpg"));
		register.putMultiFile("file1[1]", picture("shop.jpg"));
		assertEquals(1, send(register).getInt("status"));

		RequestModel login = new RequestModel();
		login.put("ctl", "biz_user");
		login.put("act", "dosupplierlogin");
		login.put("account_name", "newshop");
		login.put("account_password", "pw123");
		JSONObject answer = send(login);
		assertEquals(0, answer.getInt("status"));
		assertEquals("账号正在审核中，暂不能登录", answer.getString("info"));
	}

	private static File picture(String name) throws Exception {
		File file = File.createTempFile("pic", name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
		out.close();
		return file;
	}

	private static JSONObject send(RequestModel model) throws Exception {
		final String[] body = new String[1];
		InterfaceServer.getInstance().requestInterface(model, new d<String>() {
			@Override
			public void onSuccess(h<String> responseInfo) {
				body[0] = responseInfo.a;
			}

			@Override
			public void onFailure(c_2 error, String msg) {
				body[0] = "{\"status\":-1,\"info\":\"" + msg + "\"}";
			}
		});
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return body[0] != null;
			}
		});
		return new JSONObject(body[0]);
	}
}
