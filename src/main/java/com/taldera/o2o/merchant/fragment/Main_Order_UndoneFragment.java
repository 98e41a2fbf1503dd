/*
 * Shows the merchant's unfinished orders as a paged pull-to-refresh list that can be pulled both
 * ways. getData posts a "nofinished_order" request. callBack parses the reply and passes it to mch
 * as message 0 on success or 1 with the reply's info text. mch ends the refresh, and for 0 calls
 * setData, which appends the page and advances the page counter. A reload is triggered by pulling
 * down, by an UNDONE_REFRESH event, or by onStart after the fragment was stopped.
 */
package com.taldera.o2o.merchant.fragment;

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
import com.taldera.o2o.merchant.adapter.OrderUndoneAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.MainOrder;
import com.taldera.o2o.merchant.entities.OrderBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_Order_UndoneFragment extends MCBaseFragment {
	
	
	
	/**
	 * Next page to ask for. It starts at 1 and only setData raises it, and only when a page brings
	 * items.
	 */
	int page = 1;
	
	MainOrder mainOrder;
	
	/**
	 * Built in onCreateView and shared with the adapter. Reload paths clear it before asking for
	 * page 1, and setData appends to it.
	 */
	List<OrderBean> list ;
	
	private OrderUndoneAdapter adapter;
	
	PullToRefreshListView lv;
	
	LinearLayout lv_parent;
	
	/**
	 * Pulling down clears the list and restarts at page 1. Pulling up asks for the current value
	 * of page, which setData has already moved past the last page that had items.
	 */
	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			page = 1;
			list.clear();
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			getData(page);
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		
		// onStop sets the flag and onCreateView clears it, so the first start after the view is
		// built does not request twice; only a restart after a stop reloads.
		if(needRefresh){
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
	
	private boolean needRefresh = false;
	
	/**
	 * The parameter hides the field; callers pass either the field or 1.
	 */
	final void getData(int page) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id());

		params.put("act", "nofinished_order");

		params.put("ctl", "biz_goodso");

		params.put("r_type", 1 + "");
		
		params.put("page", page + "");

		NetUtils.requestPost(params, callBack);
	}
	
	/**
	 * With page 2 and three items returned, the list grows by three and page becomes 3. With page
	 * 2 and no items, nothing changes, so the next pull-up asks for page 2 again. With page 1 and
	 * no items, the no-data background is shown.
	 */
	final void setData(MainOrder mainOrder) {
		list.addAll(mainOrder.item);
		if(mainOrder.item.size()>0){
			adapter.update(list);
			lv_parent.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			page += 1;
		}else if(page==1){
			list.clear();
			adapter.update(list);
			lv_parent.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nodata_bg));
		}
	}
	
	/**
	 * A reply that is not valid JSON or has no status lands in the catch and goes to
	 * jsonParseError; a failed request goes to netError. Both report through mch.
	 */
	NetCallBack callBack = new NetCallBack() {
		

		@Override
		public void onSuccess(String result) {
			try {
			JSONObject json=new JSONObject(result);
			mainOrder = json2Class(result, MainOrder.class);
			// mainOrder is parsed before the status check so that its info can give the toast text
			// when the status is not 1.
			if(json.getInt("status")==1) {
				mch.sendEmptyMessage(0);
			}else {
				Message mss = new Message();
				mss.what = 1;
				mss.obj = mainOrder.info;
				mch.sendMessage(mss);
				}
			}catch(Exception e){
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		
				
			
		}

		@Override
		public void onFailure(String result) {
			TipsUtils.netError(mch,result);
			
		}
	};
	
	
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			// The refresh animation is ended for every message, including errors.
			lv.onRefreshComplete();
			
			// Any non-zero message while still on page 1 shows the no-data background, for example
			// a status error on the first load.
			if(msg.what>0 && page==1) lv_parent.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nodata_bg));

			switch (msg.what) {
			case 0:
				setData(mainOrder);
				break;
			// After the toast, control runs on into default, which only breaks.
			case 1:
				TipsUtils.showToast((String)msg.obj);
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.main_order_undone, container, false);
		lv = (PullToRefreshListView) v.findViewById(R.id.PULL_LISTVIEW);
		// BOTH turns on pull-down for a reload and pull-up for the next page.
		lv.setMode(Mode.BOTH);
		lv_parent = (LinearLayout) v.findViewById(R.id.lv_parent);
		list = new ArrayList<OrderBean>();
		adapter = new OrderUndoneAdapter(activity, list);
		lv.setAdapter(adapter);
		page = 1; // a rebuilt view starts its new list at the first page
		getData(1);
		
		lv.setOnRefreshListener(refreshListener);
		// Cleared here because getData(1) above already loads; otherwise the onStart that follows
		// could reload again.
		needRefresh = false;
		return v;
	}
	@Override
	public void onEventMainThread(Event event) {
		// event asking for the undone order list to be reloaded
		if (event.getCode() == Constant.UNDONE_REFRESH) {
			// Resets to page 1 the same way a pull-down does.
			list.clear();
    		page = 1;
			getData(page);
		}
	}
	
	
}
