/*
 * On launch, decides whether to open the main screen or the login screen. It reads a stored
 * UserInfo through DbModelDao. With none, it goes straight to login; otherwise it posts the stored
 * user name and password as a login request. The callback turns the reply into message 0 (logged
 * in) or 1 (go to login) for mch, whose handler starts the chosen activity and finishes the splash
 * screen. On success the user is also put into MCApplication and saved back through the dao.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends InstrumentedActivity {
	Context context;
	DbModelDao dao;
	/**
	 * A status other than 1, a blank session id, a parse exception and a network failure all end
	 * in message 1, so every failed check falls back to the login screen.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					// Gson maps the whole response body onto UserInfo, so the user fields are read
					// from the top level of the JSON.
					UserInfo user = json2Class(result, UserInfo.class);
					if (user == null
							|| TextUtils.isEmpty(user.getSess_id())) {
						mch.sendEmptyMessage(1);
					} else {
						MCApplication.getInstance().setUser(user);
						// The alias is registered only when it is non-blank after trimming; for
						// example, "  " is skipped.
						if ((user.getJpush_alias() != null&& user.getJpush_alias().trim().length() > 0)) {
							JPushInterface.setAlias(context, user.getJpush_alias(), null);
						}
						dao.saveModel(user);
						mch.sendEmptyMessage(0);
					}

				} else {
					mch.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mch.sendEmptyMessage(1);
			}
		}

		@Override
		public void onFailure(String error) {
			mch.sendEmptyMessage(1);
		}
	};
	/**
	 * Only codes 0 and 1 are handled; any other code leaves the splash screen open.
	 */
	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				go2activity(MainActivity.class);
				SplashActivity.this.finish();
				break;
			case 1:
				go2activity(LoginActivity.class);
				SplashActivity.this.finish();
				break;
			}
		};
	};

	private void getData(UserInfo user) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("account_name", user.getUser_name());
		p.put("account_password", user.getUser_pwd());
		p.put("act", "dosupplierlogin");
		p.put("ctl", "biz_user");
		p.put("r_type", "1");
		NetUtils.requestPost(p, callBack);
	}

	final <T> void go2activity(Class<T> activity) {
		Intent in = new Intent(context, activity);
		startActivity(in);
	}

	final <T> T json2Class(String json, Class<T> t) {
		return new Gson().fromJson(json, t);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.init(this);
		setContentView(R.layout.page_splash);
		// go2activity and the callback's setAlias both use context, so it must be set before
		// jumpTo sends the request.
		context = this;
		jumpTo();
	}

	private void jumpTo() {
		// The callback later calls saveModel on dao, which is why dao is assigned here before the
		// request is sent.
		dao = DbModelDao.getInstance(this);
		UserInfo user = dao.findModel(UserInfo.class);
		if (user == null) {
			go2activity(LoginActivity.class);
			finish();
		} else {
			getData(user);
		}
	}

}
