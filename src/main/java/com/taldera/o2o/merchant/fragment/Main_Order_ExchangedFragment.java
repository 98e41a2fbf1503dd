/*
 * Shows a paged, pull-to-refresh list of exchanged orders from the biz_goodso controller and posts
 * the exchanged badge count. getData sends one page request, and callBack parses the reply into
 * mainOrder and messages mch. The handler behind mch then appends the items through setData or
 * toasts the server's info text. Pull-down, refresh(), the broadcast receiver and onStart after a
 * stop all clear the list and restart at page 1, while pull-up asks for the current page. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it outlives any single
 * view.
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
import com.taldera.o2o.merchant.adapter.OrderExchangedAdapter;
import com.taldera.o2o.merchant.adapter.OrderExchangedAdapter.RefreshListener;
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
 * 主页面 订单 已消费Fragment
 */
public class Main_Order_ExchangedFragment extends MCBaseFragment implements
		OrderExchangedAdapter.RefreshListener {

	PullToRefreshListView lv;
	List<OrderBean> list;
	private OrderExchangedAdapter adapter;
	LinearLayout lv_parent;
	/**
	 * Next page to request. setData raises it only after a non-empty page, so after two loaded
	 * pages it is 3 and a pull-up asks for page 3.
	 */
	int page = 1;
	/**
	 * Written by callBack before it messages mch, and read back when mch handles message 0.
	 */
	MainOrder mainOrder;

	/**
	 * 是否在前端
	 */
	public static boolean isForeground = false;
	/**
	 * 接收消息的FLAG
	 */
	public static String flag = "EXCHANGED_ORDER_COMMING";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new ExchangedReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(flag);
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_order_exchanged, container,
				false);
		lv = (PullToRefreshListView) v.findViewById(R.id.main_order_exchanged_lv);
		lv.setMode(Mode.BOTH);

		list = new ArrayList<OrderBean>();
		adapter = new OrderExchangedAdapter(activity, list, this);
		lv.setAdapter(adapter);
		lv_parent = (LinearLayout) v
				.findViewById(R.id.main_order_exchanged_lv_parent);
		lv.setOnRefreshListener(refreshListener);
		page = 1; // a rebuilt view starts its new list at the first page
		getData(1);
		// onCreateView has already requested page 1, so any reload still pending from onStop is
		// dropped to avoid a second request.
		needRefresh = false;
		return v;
	}

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Clearing first keeps setData from appending the new page 1 after the old rows.
			list.clear();
			page = 1;
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(page);
		}

	};

	/**
	 * 获取已消费列表
	 * 
	 * @param page
	 */
	final void getData(int page) {
		// The page argument shadows the field, and every caller here passes either 1 or the field
		// itself.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		params.put("act", "view_refund_order");
		params.put("ctl", "biz_goodso");
		params.put("page", page + "");
		params.put("r_type", "1");
		NetUtils.requestPost(params, callBack);
	}

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String s) {
			try {
				JSONObject json = new JSONObject(s);
				mainOrder = json2Class(s, MainOrder.class);
				// Status 1 means success, and any other status shows mainOrder.info as a toast
				// through message 1.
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
			// This runs for every message, success or error, so the pull spinner always stops.
			lv.onRefreshComplete();
			// An error (what above 0) on a first-page load shows the empty background, while on
			// later pages the rows already shown stay.
			if (msg.what > 0 && page == 1) {
				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.nodata_bg));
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

	private ExchangedReceiver receiver = null;

	@Override
	public void refresh() {
		list.clear();
		page = 1;
		getData(page);
	}

	/**
	 * 设置数据
	 * 
	 * @param mainOrder
	 */
	final void setData(MainOrder mainOrder) {
		try {
			// A negative tip_count posts no badge. If reading it throws, a zero badge is posted
			// instead and the finally block still merges the items.
			count = mainOrder.tip_count;
			if (count >= 0)
				EventBus.getDefault().post(new Event(count, Constant.EXCHANGED_BADGE));
		} catch (Exception e) {
			e.printStackTrace();
			EventBus.getDefault().post(new Event(0, Constant.EXCHANGED_BADGE));
		} finally {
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
	 * 消息数量
	 */
	private int count = 0;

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
		super.onStop();
		// Marks the list stale so the next onStart reloads it from page 1.
		needRefresh = true;
		isForeground = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(receiver);
	}

	/**
	 * Holds the fragment directly, and each broadcast drops the loaded rows and requests page 1.
	 */
	static class ExchangedReceiver extends BroadcastReceiver {

		final Main_Order_ExchangedFragment fragment;

		ExchangedReceiver(Main_Order_ExchangedFragment fragment) {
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
