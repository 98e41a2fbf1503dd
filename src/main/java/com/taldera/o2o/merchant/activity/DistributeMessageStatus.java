/*
 * Shows the merchant's SMS balance and lets them submit a request to buy more messages. getData
 * posts "sms_balance" and callBack turns the reply into what 2, with the total in arg1 and the
 * remaining count in arg2, or into what 3 with the server text. buy posts "sms_purchase_sumbit"
 * with the quantity from tvNumber and the reason from et, and buyCallBack maps the reply to what 0
 * or 1. Every reply goes through mch, which closes the loading dialog and ends the pull refresh
 * before acting on it. The buy button reveals the quantity and reason panels, and cancel hides
 * them again.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.view.TasksCompletedView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信余额
 */

public class DistributeMessageStatus extends MCBaseActivity {
	TasksCompletedView progress;
	PullToRefreshScrollView ptrsv;
	TextView tvTitleCount, tvCount;
	Button btnBuy;
	LinearLayout llCount, llCause;
	private EditText et;
	private Button btnMinus;
	private Button btnPlus;
	private Button btnCancel;
	private Button btnCommit;
	private TextView tvNumber;

	/**
	 * One listener serves all five buttons and dispatches on the clicked view's id.
	 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.smsstatus_buy_btn:
				llCount.setVisibility(View.VISIBLE);
				llCause.setVisibility(View.VISIBLE);
				btnBuy.setVisibility(View.GONE);
				break;
			case R.id.smsstatus_cancel_btn:
				// INVISIBLE keeps the panels' layout space, unlike the GONE used for the buy
				// button.
				llCount.setVisibility(View.INVISIBLE);
				llCause.setVisibility(View.INVISIBLE);
				btnBuy.setVisibility(View.VISIBLE);
				break;
			case R.id.smsstatus_commit_btn:
				buy();
				break;
			case R.id.smsstatus_number_minus_btn:
				changeSmsNumbers(false);
				break;
			case R.id.smsstatus_number_plus_btn:
				changeSmsNumbers(true);
				break;
			}
		}
	};

	/**
	 * Changes the displayed quantity in steps of 100, with a floor of 100 and no upper limit.
	 * Example: 200 minus becomes 100; 100 minus gives 0, which is clamped to 100 with a toast.
	 * Text that does not parse as an integer throws, the exception is printed, and the text stays
	 * unchanged.
	 */
	final void changeSmsNumbers(boolean add) {
		try {
			if (add) {
				int n = Integer.parseInt(tvNumber.getText().toString().trim())
						+ 100;
				tvNumber.setText(n + "");
			} else {
				int n = Integer.parseInt(tvNumber.getText().toString().trim())
						- 100;
				if (n < 100) {
					n = 100;
					TipsUtils.showToast("最少购买100条");
				}
				tvNumber.setText(n + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for the first load and again on every pull refresh; the dialog shown here is closed by
	 * mch whatever the reply.
	 */
	final void getData() {
		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "sms_balance");
		map.put("ctl", "biz_supplier");
		map.put("r_type", "1");
		map.put(
				"id",
				MCApplication.getInstance().getUser(context).getSupplier_id());
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		NetUtils.requestPost(map, callBack);
	}

	/**
	 * "sum" sends the quantity text as shown, without parsing, and "reason" sends whatever is
	 * typed. A successful purchase only shows a toast in mch; the balance is not requested again
	 * here.
	 */
	final void buy() {
		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "sms_purchase_sumbit");
		map.put("ctl", "biz_supplier");
		map.put("sum", tvNumber.getText().toString());
		map.put("r_type", "1");
		map.put("reason", et.getText().toString());
		map.put(
				"id",
				MCApplication.getInstance().getUser(context).getSupplier_id());
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		NetUtils.requestPost(map, buyCallBack);
	}

	NetCallBack buyCallBack = new NetCallBack() {
		public void onSuccess(String value) {
			try {
				JSONObject obj = new JSONObject(value);
				// Status 1 sends what 0 and any other status sends what 1; both carry the server's
				// "info" text, which mch shows as a toast.
				if (obj.getInt("status") == 1) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		};

		public void onFailure(String value) {
			TipsUtils.netError(mch, value);
		};

	};

	NetCallBack callBack = new NetCallBack() {
		public void onSuccess(String value) {
			try {
				JSONObject obj = new JSONObject(value);
				if (obj.getInt("status") == 1) {
					Message msg = new Message();
					msg.what = 2;
					// getInt throws if a count is missing or not numeric, so the catch below
					// reports it through jsonParseError.
					int msg_count = obj.getInt("msg_count");
					int msg_rest_count = obj.getInt("msg_rest_count");
					// The total goes in arg1 and the remaining count in arg2, so no object
					// allocation is needed; mch reads them in case 2.
					msg.arg1 = msg_count;
					msg.arg2 = msg_rest_count;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		};

		public void onFailure(String value) {
			TipsUtils.netError(mch, value);
		};

	};

	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			// Called for purchase replies too, not only after a pull, so the refresh state is
			// always cleared.
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 2:
				TipsUtils.showToast((String) msg.obj);
				tvTitleCount.setText("短信总数：" + msg.arg1 + "条");
				tvCount.setText(msg.arg2 + "");
				// Skipping a total of 0 avoids dividing by zero and leaves the progress view
				// unchanged. Example: 120 remaining of 500 gives 120*100/500 = 24, and integer
				// division drops any fraction.
				if (msg.arg1 != 0) {
					int p = msg.arg2 * 100 / msg.arg1;
					progress.setProgress(p);
				}
				break;
			case 3:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagestatus);
		initTitle("短信余额");
		initView();
		getData();
	}

	private void initView() {
		ptrsv = (PullToRefreshScrollView) findViewById(R.id.messagestatus_ptrsv);
		btnBuy = (Button) findViewById(R.id.smsstatus_buy_btn);
		btnCancel = (Button) findViewById(R.id.smsstatus_cancel_btn);
		btnCommit = (Button) findViewById(R.id.smsstatus_commit_btn);
		btnMinus = (Button) findViewById(R.id.smsstatus_number_minus_btn);
		btnPlus = (Button) findViewById(R.id.smsstatus_number_plus_btn);
		tvCount = (TextView) findViewById(R.id.smsstatus_count_tv);
		tvNumber = (TextView) findViewById(R.id.smsstatus_number_tv);
		tvTitleCount = (TextView) findViewById(R.id.smsstatus_title_count_tv);
		et = (EditText) findViewById(R.id.smsstatus_et);
		llCount = (LinearLayout) findViewById(R.id.smsstatus_count_ll);
		llCause = (LinearLayout) findViewById(R.id.smsstatus_cause_ll);
		progress = (TasksCompletedView) findViewById(R.id.smsstatus_progress);
		btnBuy.setOnClickListener(l);
		btnCancel.setOnClickListener(l);
		btnCommit.setOnClickListener(l);
		btnMinus.setOnClickListener(l);
		btnPlus.setOnClickListener(l);
		// The single-direction listener reloads the balance on any pull.
		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
	}
}
