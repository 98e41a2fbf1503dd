/*
 * Shows a paged list of goods from the biz_deal request, keyed by the user's location id, with the
 * fragment's background changing when nothing is found. Page 1 loads on first visibility, on
 * pull-down and on a DISTRIBUTE_GOODS event, each time clearing list first; pull-up fetches the
 * current page. The callback parses the whole reply into the field mg. It then sends the handler
 * mch message 0, which makes setData append mg.goods and advance page, or message 1 with mg.info,
 * which is shown as a toast. Between them, the handler and setData switch lv_parent's background
 * between the norecord drawable and the main_bg color.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.GoodsAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.GoodsBean;
import com.taldera.o2o.merchant.entities.MainGoods;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_GoodsCheckedFragment extends MCBaseFragment{
	PullToRefreshListView lv;
	private GoodsAdapter adapter;
	List<GoodsBean> list;
	/**
	 * Next page to request. It starts at 1, is reset to 1 by pull-down and by the event, and is
	 * raised only by setData after a non-empty page.
	 */
	int page = 1;
	private ImageView iv_noData;
	
	private boolean isFrist = true;
	LinearLayout lv_parent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_goods_content, container, false);
        lv_parent = (LinearLayout) v.findViewById(R.id.lv_parent);
        lv = (PullToRefreshListView) v.findViewById(R.id.goods_lv);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv.setMode(Mode.BOTH);
        // A new list is built each time the view is created and handed to a new adapter, so rows
        // do not carry over between view creations.
        list = new ArrayList<GoodsBean>();
        adapter = new GoodsAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(refreshListener);
		iv_noData = (ImageView) v.findViewById(R.id.iv_noData);
        return v;
    }
    
    OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			list.clear();
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(page);
		}

	};
	
	/**
	 * The parameter shadows the field. Unlike the page number, the id sent here is the user's
	 * location id rather than the user id.
	 */
	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id());
		params.put("ctl", "biz_deal");
		params.put("r_type", "1");
		params.put("page", page+"");
		params.put("id", MCApplication.getInstance().getUser(activity).getLocation_id());
		NetUtils.requestPost(params, callBack);
	}
	
	/**
	 * 网络请求回调
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String msg) {
			TipsUtils.netError(mch, msg);
		}

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jo = new JSONObject(json);
				// The reply is parsed into mg before the status check, so the error branch can
				// read mg.info; a parse failure lands in the catch.
				mg = json2Class(json, MainGoods.class);
				int status = jo.getInt("status");
				if(status == 1) {
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mg.info;
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}
		
	};
	
	MainGoods mg;
	/**
	 * 接收子线程消息
	 */
	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();
			// Applies to any positive what, error replies included, but only on page 1. For
			// success (0), setData decides the background instead.
			if(msg.what > 0 && page == 1) {
				lv_parent.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.norecord));
			}
			switch (msg.what) {
			case 0:
				setData(mg);
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Reads the field mg rather than the parameter; the handler, its only caller here, passes that
	 * same field.
	 */
	final void setData(MainGoods mg) {
		//当前产品信息
		list.addAll(this.mg.goods);
		if(list.size() == 0) {
			iv_noData.setVisibility(View.VISIBLE);
		} else {
			iv_noData.setVisibility(View.GONE);
		}
		// Every page refreshes the adapter; only a non-empty one restores the main background and
		// advances page.
		adapter.update(list);
		if(this.mg.goods.size() > 0) {
			lv_parent.setBackgroundColor(activity.getResources().getColor(R.color.main_bg));
			page += 1;
		} else if(page == 1) {
			lv_parent.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.norecord));
		}
	}
	
	@Override
	public void onEventMainThread(Event event) {
		// When this event arrives, the list is rebuilt from page 1 and accumulated rows are
		// dropped.
		if(event.getCode() == Constant.DISTRIBUTE_GOODS) {
			page = 1;
			list.clear();
			getData(1);
		}
	};
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first time the fragment becomes visible starts a load; after that, refreshes
		// come from pulls and events.
		if(isVisibleToUser && isFrist) {
			isFrist = false;
			getData(1);
		}
	}
}
