/*
 * Lets a merchant view and change the bank details tied to their account, with an SMS verification
 * code required to submit. On create and on each pull-to-refresh, getBaseData loads the current
 * account through baseCallBack, and mch fills the form from the parsed AccountInfo. The code
 * button asks the server to text a code to strPhone; codeCallBack hands the reply to codeHandler,
 * which starts a MyTimer that keeps the button disabled for the number of seconds the server
 * returns. Submitting posts the edited bank fields and the code through callBack, and on success
 * mch shows a toast and closes the screen.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.AccountInfo;
import com.taldera.o2o.merchant.entities.AccountInfo.BizAccount;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoChange extends MCBaseActivity {
	private PullToRefreshScrollView ptrsv;
	private EditText phone, bank, name, card, code_tv;
	private Button btn;
	Button code_btn;

	/**
	 * Counts the code button down while a sent code is still pending; the shared time field, not
	 * millisUntilFinished, supplies the seconds shown.
	 */
	public class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Stops the countdown early and restores the button the same way onFinish does.
		 */
		public void cancelMyself() {
			cancel();
			code_btn.setEnabled(true);
			code_btn.setClickable(true);
			code_btn.setText(res.getString(R.string.get_code));
		}

		@Override
		public void onFinish() {
			code_btn.setEnabled(true);
			code_btn.setClickable(true);
			code_btn.setText(res.getString(R.string.get_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// time is lowered before it is displayed, so with a server lesstime of 60 the first
			// tick shows 59.
			time--;
			code_btn.setText(time + res.getString(R.string.second));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info_change);
		initTitle(res.getString(R.string.account_change));
		ptrsv = (PullToRefreshScrollView) findViewById(R.id.ptrsv);
		phone = (EditText) findViewById(R.id.phone);
		bank = (EditText) findViewById(R.id.bank);
		name = (EditText) findViewById(R.id.name);
		card = (EditText) findViewById(R.id.card);
		code_tv = (EditText) findViewById(R.id.code_tv);
		btn = (Button) findViewById(R.id.btn);
		code_btn = (Button) findViewById(R.id.code_btn);
		phone.setText(strPhone);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();

			}
		});
		code_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends strPhone, the number last loaded from the server, not whatever is typed in
				// the phone field.
				getVerifyCode(strPhone);
			}
		});

		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getBaseData();

			}
		});
		getBaseData();

	}

	/**
	 * Set in setData from the loaded account; used as the mobile for both the code request and the
	 * submit.
	 */
	String strPhone;
	private String strBank, strName, strCard;
	AccountInfo ai;
	/**
	 * Seconds left in the code countdown; codeHandler overwrites it with the server's lesstime
	 * before each countdown starts.
	 */
	int time = 60;
	public MyTimer timer;
	/**
	 * The reply is mapped to AccountInfo before status is read, so on an error the toast text
	 * comes from that object's info; status 1 posts message 10 for setData.
	 */
	NetCallBack baseCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jo = new JSONObject(t);
				ai = json2Class(t, AccountInfo.class);
				if (jo.getInt("status") == 1) {
					mch.sendEmptyMessage(10);

				} else {
					Message m = new Message();
					m.what = 1;
					m.obj = ai.getInfo();
					mch.sendMessage(m);

				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String errCode) {
			TipsUtils.netError(mch, errCode);

		}
	};
	/**
	 * Status 1 posts message 0 to close the screen; any other status posts the server's info text
	 * as message 1.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jo = new JSONObject(t);
				if (jo.getInt("status") == 1) {
					mch.sendEmptyMessage(0);
				} else {
					Message m = new Message();
					m.what = 1;
					m.obj = jo.getString("info");
					mch.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String errCode) {
			TipsUtils.netError(mch, errCode);

		}
	};

	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message ends the request, so the loading dialog and the refresh are closed before any case.
			TipsUtils.closeLoadingDialog();
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				TipsUtils.showToast(res.getString(R.string.submit_success));
				finish();
				break;
			case 10:
				// Reads the field ai rather than the message, so it shows whatever baseCallBack
				// parsed last.
				setData(ai);
				break;
			case 1:
				
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Fetches the current account; unlike the other two requests it sends no act parameter.
	 */
	final void getBaseData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(AccountInfoChange.this)
				.getSess_id());
		params.put("ctl", "biz_account");
		params.put("r_type", "1");
		NetUtils.requestPost(params, baseCallBack);
	}

	/**
	 * Posts the edited bank fields, the typed SMS code and the user's id; the phone field's own
	 * text is not sent.
	 */
	final void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(AccountInfoChange.this)
				.getSess_id());
		params.put("act", "account_charge");
		params.put("ctl", "biz_account");
		params.put("mobile", strPhone);
		params.put("bank_name", getTxt(bank));
		params.put("bank_user", getTxt(name));
		params.put("bank_info", getTxt(card));
		params.put("sms_verify", getTxt(code_tv));
		params.put("id", MCApplication.getInstance().getUser(AccountInfoChange.this).getId());
		params.put("r_type", "1");
		NetUtils.requestPost(params, callBack);
	}

	/**
	 * Trims surrounding whitespace so padded input is sent without it.
	 */
	private String getTxt(EditText editText) {
		return editText.getText().toString().trim();
	}

	final void getVerifyCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(AccountInfoChange.this)
				.getSess_id());
		params.put("act", "send_sms_code");
		params.put("ctl", "sms");
		params.put("mobile", mobile);
		params.put("unique", "3");
		params.put("r_type", "1");
		NetUtils.requestPost(params, codeCallBack);

	}

	/**
	 * Does nothing for a null result; otherwise it also updates strPhone, so later code requests
	 * and submits use the loaded number.
	 */
	final void setData(AccountInfo ai) {
		if (ai != null) {
			BizAccount ba = ai.getBiz_account();
			strPhone = ba.getMobile();
			phone.setText(ba.getMobile());
			bank.setText(ba.getBank_name());
			name.setText(ba.getBank_user());
			card.setText(ba.getBank_info());

		}
	}

	/**
	 * On status 1 the reply's lesstime travels in arg1 and its info text in obj to codeHandler.
	 */
	NetCallBack codeCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String t) {
			try {
				JSONObject json = new JSONObject(t);
				if (json.getInt("status") == 1) {
					Message m = new Message();
					m.what = 0;
					m.arg1 = json.getInt("lesstime");
					m.obj = json.getString("info");
					codeHandler.sendMessage(m);
				} else {
					Message m = new Message();
					m.what = 1;
					m.obj = json.getString("info");
					codeHandler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(codeHandler);
			}
		}

		@Override
		public void onFailure(String errCode) {
			TipsUtils.netError(codeHandler, errCode);

		}
	};
	MCHandler codeHandler = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:
				TipsUtils.showToast((String) msg.obj);
				time = msg.arg1;
				// The countdown lasts lesstime seconds with one tick per second, e.g. lesstime 60
				// gives 60000 ms.
				timer = new MyTimer(msg.arg1 * 1000, 1000);
				code_btn.setClickable(false);
				code_btn.setEnabled(false);
				timer.start();
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};
}
