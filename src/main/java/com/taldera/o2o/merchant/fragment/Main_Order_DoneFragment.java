/*
 * Paged list of completed orders with pull-to-refresh at both ends. onCreateView asks for page 1.
 * Pulling down clears the list and restarts at page 1, while pulling up asks for the current value
 * of page. The callback parses the reply into mainOrder and posts a message to mch. mch ends the
 * refresh and, on success, calls setData, which appends items and advances page only when the
 * reply held any. After onStop, the next onStart reloads from page 1.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.OrderDoneAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.MainOrder;
import com.taldera.o2o.merchant.entities.OrderBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_Order_DoneFragment extends MCBaseFragment {
	private OrderDoneAdapter adapter;
	List<OrderBean> list;
	PullToRefreshListView lv;
	LinearLayout lv_parent;
	MainOrder mainOrder;
	int page = 1;

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The list is cleared before the request, so it stays empty until the first page
			// arrives.
			page = 1;
			list.clear();
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// After each non-empty reply setData has already incremented page, so this asks for
			// the next unloaded page. After an empty reply it asks for the same page again.
			getData(page);
		}
	};

	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		params.put("act", "order_completed");
		params.put("ctl", "biz_goodso");
		params.put("r_type", "1");
		params.put("page", page + "");
		NetUtils.requestPost(params, callBack);
	}

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject jo = new JSONObject(result);
				// The whole reply is kept in mainOrder before the status is checked. Message 0
				// renders whatever mainOrder holds when it is handled.
				mainOrder = json2Class(result, MainOrder.class);
				int status = jo.getInt("status");
				if (status == 1) {// 成功
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mainOrder.info;
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);

		}
	};

	final void setData(MainOrder mainOrder) {
		// Items are appended. E.g. a first page of 10 gives 10 rows and page 2; an empty page 2
		// adds nothing and leaves page at 2.
		list.addAll(mainOrder.item);
		if (mainOrder.item.size() > 0) {
			adapter.update(list);
			lv_parent.setBackgroundColor(activity.getResources().getColor(
					R.color.grey_app));
			page++;
		} else {
			// Only an empty first page switches to the empty-orders background; an empty later
			// page keeps the loaded rows.
			if (page == 1) {
				list.clear();
				adapter.update(list);
				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.order_empty_bg));
			}
		}
	}

	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Called for every message, so the pull indicator stops on failure as well as on
			// success.
			lv.onRefreshComplete();
			// Any message other than 0 on the first page shows the empty-orders background.
			if (msg.what > 0&&page==1) {
				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.order_empty_bg));
			}
			switch (msg.what) {
			case 0:
				setData(mainOrder);
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_done,
				container, false);
		lv = (PullToRefreshListView) rootView.findViewById(R.id.lv);
		lv.setMode(Mode.BOTH);
		lv_parent = (LinearLayout) rootView.findViewById(R.id.lv_parent);
		list = new ArrayList<OrderBean>();
		adapter = new OrderDoneAdapter(activity, list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(refreshListener);
		page = 1; // a rebuilt view starts its new list at the first page
		getData(1);
		// Cleared because onStart runs right after view creation; otherwise it would issue a
		// second page 1 request.
		needRefresh=false;
		return rootView;
	}

	private boolean needRefresh = false;

	@Override
	public void onStart() {
		super.onStart();
		// Set by onStop, so coming back to the fragment reloads the list from the first page.
		if (needRefresh) {
			needRefresh = false;
			list.clear();
			page = 1;
			getData(page);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		needRefresh = true;
	}
}
