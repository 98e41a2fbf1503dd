/*
 * Shows a paged, pull-to-refresh list of unconfirmed orders from the biz_goodso controller and
 * keeps the unconfirmed badge in step with the server's total. getData sends one page request, and
 * callBack parses the reply into mainOrder and messages mch, which appends the items through
 * setData or toasts the info text. The badge count lives in a static field shared by all
 * instances: setData sets it from data_total, and setTotalCount lowers it by one. Pull-down, the
 * broadcast receiver and onStart after a stop reload from page 1, while pull-up asks for the
 * current page.
 */
package com.taldera.o2o.merchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.OrderUnconfirmedAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.MainOrder;
import com.taldera.o2o.merchant.entities.OrderBean;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面 订单 未消费Fragment
 */
public class Main_Order_UnconfirmedFragment extends MCBaseFragment {

	PullToRefreshListView lv;
	List<OrderBean> list;
	private OrderUnconfirmedAdapter adapter;
	LinearLayout lv_parent;
	/**
	 * Next page to request. setData raises it only after a non-empty page, so it equals the number
	 * of loaded pages plus one.
	 */
	int page = 1;
	MainOrder mainOrder;
	/**
	 * 是否在前端
	 */
	public static boolean isForeground = false;
	/**
	 * 接收消息的FLAG
	 */
	public static String flag = "UNCONFIRMED_ORDER_COMMING";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for action flag and kept until onDestroy unregisters it.
		receiver = new UnconfirmedReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(flag);
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_order_unconfirmed, container,
				false);
		lv_parent = (LinearLayout) v
				.findViewById(R.id.main_order_unconfirmed_lv_parent);
		lv = (PullToRefreshListView) v.findViewById(R.id.main_order_unconfirmed_lv);
		lv.setMode(Mode.BOTH);
		list = new ArrayList<OrderBean>();
		adapter = new OrderUnconfirmedAdapter(activity, list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(refreshListener);
		page = 1; // a rebuilt view starts its new list at the first page
		getData(1);
		// The fresh view has already requested page 1, so any reload still pending from onStop is
		// dropped.
		needRefresh = false;
		return v;
	}

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			list.clear();
			page = 1;
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// There is no reset here because page already names the next unloaded page, and the
			// reply is appended.
			getData(page);
		}

	};

	/**
	 * 获取未消费列表
	 * 
	 * @param page
	 */
	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		params.put("act", "notconfirm_order");
		params.put("ctl", "biz_goodso");
		params.put("r_type", "1");
		params.put("page", page + "");
		NetUtils.requestPost(params, callBack);
	}

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String s) {
			try {
				JSONObject json = new JSONObject(s);
				mainOrder = json2Class(s, MainOrder.class);
				// Status 1 sends message 0 for setData, and other statuses carry mainOrder.info as
				// message 1.
				if (json.getInt("status") == 1) {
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

	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();
			// A first-page error shows the empty background and also zeroes the badge, since no
			// total could be read.
			if (msg.what > 0 && page == 1) {
				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.nodata_bg));
				EventBus.getDefault().post(new Event(0, Constant.UNCONFIRMED_BADGE));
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

	private UnconfirmedReceiver receiver = null;

	/**
	 * 设置数据
	 * 
	 * @param mainOrder
	 */
	final void setData(MainOrder mainOrder) {
		try {
			// data_total arrives as a string. A value such as "12" posts a badge of 12, while a
			// non-numeric one throws and posts a zero badge.
			count = Integer.parseInt(mainOrder.page.data_total);
			if (count >= 0)
				EventBus.getDefault().post(new Event(count, Constant.UNCONFIRMED_BADGE));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new Event(0, Constant.UNCONFIRMED_BADGE));
		} finally {
			// This runs even after a failed parse. An empty page 1 clears the list and shows the
			// empty background, while an empty later page changes nothing, so the next pull-up
			// repeats it.
			list.addAll(mainOrder.item);
			if (mainOrder.item.size() > 0) {
				adapter.update(list);
				lv_parent.setBackgroundColor(activity.getResources().getColor(
						R.color.transparent));
				page++;
			} else {
				if (page == 1) {
					list.clear();
					adapter.update(list);
					lv_parent.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.nodata_bg));
				}
			}
		}
	}

	/**
	 * Static, so it is shared by every instance and survives view rebuilds; setData overwrites it.
	 */
	static int count = 0;

	/**
	 * Lowers the shared count by one and posts it only while it is non-negative. From 3 it posts
	 * 2, and from 0 it drops to -1 and posts nothing.
	 */
	public static void setTotalCount() {
		count--;
		if (count >= 0)
			EventBus.getDefault().post(new Event(count, Constant.UNCONFIRMED_BADGE));
	}

	/**
	 * 是否需要刷新
	 */
	private boolean needRefresh = false;

	@Override
	public void onStart() {
		isForeground = true;
		super.onStart();
		if (needRefresh) {
			needRefresh = false;
			list.clear();
			page = 1;
			getData(page);
		}
	}

	@Override
	public void onStop() {
		isForeground = false;
		super.onStop();
		// Marks the list stale so the next onStart reloads it from page 1.
		needRefresh = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	/**
	 * Holds the fragment directly, and each broadcast drops the loaded rows and requests page 1.
	 */
	static class UnconfirmedReceiver extends BroadcastReceiver {

		final Main_Order_UnconfirmedFragment fragment;

		UnconfirmedReceiver(Main_Order_UnconfirmedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			fragment.list.clear();
			fragment.page = 1;
			fragment.getData(fragment.page);
		}

	}
}
