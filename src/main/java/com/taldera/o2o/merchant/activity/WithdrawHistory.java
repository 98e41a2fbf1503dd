/*
 * Shows the merchant's withdrawal history in a pull-to-refresh list. onCreate builds an adapter
 * over an empty list, makes pulls at either end call getData, and sends the first request. getData
 * posts the session id and supplier id. The callback stores the reply as a WithdrawBean in bean
 * and sends message 0, or sends message 1 carrying the server's info text. The handler closes any
 * loading dialog, ends the refresh animation, replaces the adapter's rows and switches the list
 * background between white and a no-data image.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.WithdrawAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.WithdrawBean;
import com.taldera.o2o.merchant.entities.WithdrawBean.WithdrawList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawHistory extends MCBaseActivity {
	WithdrawAdapter adapter;
	WithdrawBean bean;
	List<WithdrawList> list;
	private PullToRefreshListView lv;
	LinearLayout lv_parent;
	private int mCurPage = 1;
	private int mTotalPage = -1;

	/**
	 * Parse errors and network failures are not sent as 0 or 1; they are passed to TipsUtils
	 * together with mch.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					// bean is a field shared with the handler; message 0 carries no payload, so
					// the handler reads whatever bean holds when it runs.
					bean = json2Class(json.toString(), WithdrawBean.class);
					mch.sendEmptyMessage(0);
				} else {
					Message mg = new Message();
					mg.what = 1;
					mg.obj = json.getString("info");
					mch.sendMessage(mg);
				}
			} catch (Exception e) {
				TipsUtils.jsonParseError(mch);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}
	};
	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			lv.onRefreshComplete();
			// Any code other than 0 sets the no-data background. For code 0 the background is set
			// again below, depending on whether the returned list is empty.
			if (msg.what == 0) {
				lv_parent.setBackgroundColor(res.getColor(R.color.white));
			} else {
				lv_parent.setBackgroundDrawable(res.getDrawable(R.drawable.no_data_bg));
			}
			switch (msg.what) {
			case 0:
				// getData sends no page number, so a pull from either end fetches the full list,
				// and each reply replaces the rows rather than appending to them.
				list = bean.list;
				adapter.update(list);
				if (bean.list.size() > 0) {
					adapter.update(list);
					lv_parent.setBackgroundColor(res.getColor(R.color.white));
				} else {
					lv_parent.setBackgroundDrawable(res
							.getDrawable(R.drawable.no_data_bg));
				}
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}

	};

	final void getData() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sess_id", MCApplication.getInstance().getUser(this).getSess_id());
		p.put("act", "view_submit_money");
		p.put("ctl", "biz_supplier");
		p.put("id", MCApplication.getInstance().getUser(this).getSupplier_id());
		p.put("r_type", "1");
		NetUtils.requestPost(p, callBack);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_withdraw_history);
		initTitle("提现记录");
		list = new ArrayList<WithdrawList>();
		adapter = new WithdrawAdapter(this, list);
		lv_parent = (LinearLayout)findViewById(R.id.lv_parent);
		
		lv = (PullToRefreshListView)findViewById(R.id.lv);
		// BOTH enables pulling from the top and from the bottom, and both call the same getData.
		lv.setMode(Mode.BOTH);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
	
		});
		getData();
	}

}
