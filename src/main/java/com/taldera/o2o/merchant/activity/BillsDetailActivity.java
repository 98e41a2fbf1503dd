/*
 * Shows the paged line items of one bill, identified by the id passed in the intent under
 * BILL_DETAIL_ID. Each request goes through getData and callBack; on success mch appends the
 * page's items to listModel, refreshes the adapter, shows the page sum and toggles the empty-list
 * image. Pulling down clears the list and restarts at page 1, while pulling up asks for curPage,
 * which advances only after a page that returned items.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.AccountUnsettledBillsAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.AccountUnsetteledBillsModel;
import com.taldera.o2o.merchant.entities.AccountUnsettledBillsItemModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsDetailActivity extends MCBaseActivity {
	PullToRefreshListView lv;
	/**
	 * Next page to request; it starts at 1 and only mch advances it.
	 */
	int curPage = 1;
	AccountUnsettledBillsAdapter adapter;
	AccountUnsetteledBillsModel model;
	TextView totalTv;
	List<AccountUnsettledBillsItemModel> listModel = new ArrayList<AccountUnsettledBillsItemModel>();
	/**
	 * Intent extra key for the bill id; a missing or empty value shows a toast and finishes the
	 * activity.
	 */
	public static final String BILL_DETAIL_ID = "bill_id";
	private String id;
	ImageView iv_noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bills_detail);
		initTitle("账单详情");
		
		getIntentData();
		iv_noData = (ImageView) findViewById(R.id.iv_noData);

		adapter = new AccountUnsettledBillsAdapter(this, listModel);
		totalTv = (TextView) findViewById(R.id.totalTv);
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		lv.setMode(Mode.BOTH);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(refreshListener);

		getData(1);

	}

	private void getIntentData() {
		
		id = this.getIntent().getStringExtra(BILL_DETAIL_ID);
		if (TextUtils.isEmpty(id)) {
			TipsUtils.showToast("id为空");
			finish();
		}

	}

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The list is emptied and the page reset before the request, so the reply for page 1
			// replaces earlier pages instead of adding to them.
			listModel.clear();
			curPage = 1;
			getData(curPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Reuses curPage as it stands; e.g. after page 1 returned items it is 2, and after an
			// empty page it stays put, so the same page is requested again.
			getData(curPage);
		}
	};

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jo = new JSONObject(t);
				if (jo.getInt("status") == 1) {
					// The whole reply, including page_sum and bill_list, is mapped into model for
					// the handler to read.
					model = json2Class(
							jo.toString(), AccountUnsetteledBillsModel.class);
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
			// Ends the pull indicator for every message, success or error.
			lv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				// Shows page_sum from the latest reply only; it is replaced, not added up, as more
				// pages load.
				setTextViewText(totalTv,
						"合计：" + formatMoney(model.getPage_sum()));
				if (model.getBill_list() != null) {
					listModel.addAll(model.getBill_list());
				}
				// Checks the accumulated list, so the empty image shows only when no page so far
				// has returned items.
				if (listModel.size() == 0) {
					iv_noData.setVisibility(View.VISIBLE);
				} else {
					iv_noData.setVisibility(View.GONE);
				}

				adapter.update(listModel);
				// A null or empty page leaves curPage unchanged, e.g. an empty page 3 keeps
				// curPage at 3.
				if (model.getBill_list() != null
						&& model.getBill_list().size() > 0) {
					++curPage;
				}
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
		}
	};

	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"sess_id",
				MCApplication.getInstance().getUser(BillsDetailActivity.this)
						.getSess_id());
		params.put("ctl", "biz_balance");
		params.put("act", "publish_bill_detail_index_20160331");
		params.put("r_type", "1");
		params.put("page", page + "");
		params.put("id", id);
		NetUtils.requestPost(params, callBack);
	}

}
