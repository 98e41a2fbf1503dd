/*
 * Loads pages of goods from the server and shows them in a pull-to-refresh list, adding each page
 * to one shared list that the adapter displays. Pulling down, a DISTRIBUTE_GOODS event, or the
 * first time the fragment becomes visible clears the list and asks for page 1. Pulling up asks for
 * the current page. The network callback parses the reply into the mg field and posts a message to
 * mch, which ends the refresh and either adds the goods or shows the server's info text.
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

public class Main_GoodsUncheckedFragment extends MCBaseFragment {
	PullToRefreshListView lv;

	List<GoodsBean> list;
	LinearLayout lv_parent;
	private GoodsAdapter adapter;
	/**
	 * Next page to request; it only advances in setData when a page returns at least one item, so
	 * pulling up after an empty page asks for the same page again.
	 */
	int page = 1;
	private ImageView iv_noData;
	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			// Cleared before the request so the page 1 reply replaces the rows rather than adding
			// to them.
			list.clear();
			getData(page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(page);
		}

	};

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String errorString) {
			TipsUtils.netError(mch, errorString);

		}

		@Override
		public void onSuccess(String response) {
			try {
				JSONObject json = new JSONObject(response);
				// mg is parsed before the status check so the failure branch can send its info
				// text; a reply without a status key throws and is reported as a parse error.
				mg = json2Class(response, MainGoods.class);
				if (json.getInt("status") == 1) {

					// Message 0 carries no data; setData reads the goods from the mg field.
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
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();

			// Any non-zero message for page 1, such as a reply whose status is not 1, puts the
			// no-data background behind the list.
			if (msg.what > 0 && page == 1) {

				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.no_data_txt));
			}
			switch (msg.what) {
			case 0:
				setData(mg);
				break;

			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 获取数据
	 */
	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		params.put("ctl", "biz_goodso");
		params.put("act", "goods_no_online");
		params.put("r_type", "1");
		params.put("page", page + "");
		params.put("id", MCApplication.getInstance().getUser(activity)
				.getLocation_id());

		// The reply is handled by callBack, which passes it on through mch.
		NetUtils.requestPost(params, callBack);
	}

	/**
	 * 设置数据
	 */
	final void setData(MainGoods mg) {
		// Adds the goods from the field this.mg, not from the parameter.
		list.addAll(this.mg.goods);
		if (list.size() == 0) {
			iv_noData.setVisibility(View.VISIBLE);
		} else {
			iv_noData.setVisibility(View.GONE);
		}
		adapter.update(list);
		// Example: if page 1 returns 10 items, page becomes 2 and the next pull-up asks for page
		// 2; if page 1 returns nothing, page stays 1 and the no-data background is shown.
		if (this.mg.goods.size() > 0) {
			lv_parent.setBackgroundColor(activity.getResources().getColor(
					R.color.gray_background));
			page++;
		} else {
			if (page == 1) {
				lv_parent.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.no_data_txt));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_list, container,
				false);

		lv_parent = (LinearLayout) view.findViewById(R.id.lv_parent);
		lv = (PullToRefreshListView) view.findViewById(R.id.lv);
		// BOTH turns on pull-down refresh and pull-up loading of more rows.
		lv.setMode(Mode.BOTH);
		list = new ArrayList<GoodsBean>();

		adapter = new GoodsAdapter(getActivity(), list, false);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(refreshListener);
		iv_noData = (ImageView) view.findViewById(R.id.iv_noData);
		return view;
	}

	/**
	 * event 返回
	 */
	@Override
	public void onEventMainThread(Event event) {
		switch (event.getCode()) {
		case Constant.DISTRIBUTE_GOODS:
			page = 1;
			list.clear();
			getData(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Makes only the first call with isVisibleToUser true load page 1; later visibility changes do
	 * not reload.
	 */
	private boolean isFrist = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && isFrist){
			isFrist = false;
			list.clear();
			getData(1);
		}
	}

}
