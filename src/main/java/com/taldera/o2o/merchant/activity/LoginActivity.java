/*
 * Signs a merchant in. The click handler validates both fields and posts the credentials, the
 * network callback decides the outcome, and mHandler updates the screen. A reply with status 1 and
 * a session id counts as success. The user is then kept globally and saved locally, so the next
 * launch can prefill the name.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MCBaseActivity {
	EditText name;
	EditText pwd;
	Button btn;
	Button btnLocated;

	UserInfo user;

	DbModelDao dao;

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both fields are trimmed before the empty checks, so whitespace alone counts as
			// empty, and the trimmed values are the ones sent.
			if (v == btn) {
				String name_str = name.getText().toString().trim();
				String pwd_str = pwd.getText().toString().trim();
				if (TextUtils.isEmpty(name_str)) {
					TipsUtils.showToast(res.getString(R.string.login_username));
					return;
				} else if (TextUtils.isEmpty(pwd_str)) {
					TipsUtils.showToast(res.getString(R.string.login_password));
					return;
				} else {
					TipsUtils.showLoadingDialog(context,
							res.getString(R.string.login_logging));

					Map<String, String> params = new HashMap<String, String>();
					params.put("account_name", name_str);
					params.put("account_password", pwd_str);
					params.put("act", "dosupplierlogin");
					params.put("ctl", "biz_user");
					params.put("r_type", "1");

					NetUtils.requestPost(params, callBack);
				}
			} else if (v == btnLocated) {
				go2activity(ShopsLocatedAgreement.class);
			}
		}
	};

	/**
	 * Each callback sends exactly one message to mHandler: what 0 on success, what 1 on failure,
	 * with obj holding the text to show.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String response) {
			Message msg = new Message();
			msg.what = 1;
			try {
				JSONObject obj = new JSONObject(response);
				// The server's info text becomes the toast text whatever the status. A missing key
				// or bad JSON falls into the catch, which replaces it with the format-error
				// string.
				msg.obj = obj.getString("info");
				user = json2Class(response, UserInfo.class);
				if (obj.getInt("status") == 1) {
					// Status 1 alone is not enough; a reply without a session id is still a
					// failure.
					if (user != null && !TextUtils.isEmpty(user.getSess_id())) {
						msg.what = 0;
						// 登录成功的用户信息保存起来。设置为全局变量
						MCApplication.getInstance().setUser(user);
						dao.saveModel(user);
						// 设置别名
						if (user.getJpush_alias() != null
								&& user.getJpush_alias().trim().length() > 0) {
							// The push alias is set only when the server sends a non-blank one.
							JPushInterface.setAlias(context,
									user.getJpush_alias(), null);
						}
					} else {
						msg.what = 1;
					}
				} else {
					msg.what = 1;
				}
			} catch (Exception e) {
				msg.obj = res.getString(R.string.login_format_wrong);
				msg.what = 1;
				e.printStackTrace();
			} finally {
				mHandler.sendMessage(msg);

			}
		}

		@Override
		public void onFailure(String error) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = res.getString(R.string.login_request_failed);
			mHandler.sendMessage(msg);
		}
	};

	MCHandler mHandler = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			// msg.obj is shown for every outcome, so a failure shows two toasts: the server or
			// error text, then the wrong-credentials text.
			TipsUtils.showToast((String) msg.obj);
			switch (msg.what) {
			case 0:
				pwd.setText("");
				go2activity(MainActivity.class);
				finish();
				break;
			case 1:
				TipsUtils.showToast(res
						.getString(R.string.login_username_pwd_wrong));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initView() {
		name = (EditText) findViewById(R.id.login_name);
		pwd = (EditText) findViewById(R.id.login_pwd);
		btn = (Button) findViewById(R.id.login_btn);
		btnLocated = (Button) findViewById(R.id.btn_test);

		btn.setOnClickListener(l);
		btnLocated.setOnClickListener(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate because the base class reads it there to skip the enter
		// transition. It also turns off the transition in finish.
		needAnimation = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity);

		initTitle(res.getString(R.string.login));

		title_left.setVisibility(View.GONE);
		initView();

		dao = DbModelDao.getInstance(this);
		user = dao.findModel(UserInfo.class);
		// 本地存有上次登陆成功的用户名。填入到输入框
		if (user != null && !TextUtils.isEmpty(user.getUser_name())) {
			name.setText(user.getUser_name());
			pwd.requestFocus();
		}
	}

}
