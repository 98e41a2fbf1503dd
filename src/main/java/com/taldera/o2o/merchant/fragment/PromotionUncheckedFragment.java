/*
 * Lists the merchant's promotions fetched with the "load_promote_no_online" action, paged, with
 * pull-to-refresh both ways. The first load happens when the fragment is first shown to the user.
 * Reloads come from a pull-down or a DISTRIBUTE_PROMOTE or DELETE_PROMOTE event. getData shows a
 * loading dialog and posts the request. callBack hands message 0 or 1 to mch, which closes the
 * dialog, appends the page to listModel, updates the no-data image and advances curPage.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.PromotionAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.PromotionBaseModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionUncheckedFragment extends MCBaseFragment {

	/**
	 * Stays true until the first load starts, either from visibility or from a reload event.
	 */
	private boolean isFrist = true;
	
	PullToRefreshListView ptrlv ;

	PromotionAdapter adapter;

	PromotionBaseModel model;

	/**
	 * Page to request next. Only pages that return items move it forward.
	 */
	int curPage = 1;

	/**
	 * The adapter holds this same list, so every clear or append here is what it later shows.
	 */
	List<PromotionBaseModel.PromotionModel> listModel = new ArrayList<PromotionBaseModel.PromotionModel>();

	/**
	 * Pull-down empties the list and asks for page 1 again. Pull-up asks for curPage without
	 * clearing.
	 */
	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			listModel.clear();
			curPage = 1;
			getData(curPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(curPage);

		}
	};

	
	/**
	 * Status 1 parses the whole reply into model. Any other status forwards the "info" string as
	 * message 1. A bad reply is caught and reported as a parse error through mch.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject object = new JSONObject(result);
				if (object.getInt("status") == 1) {
					model = json2Class(object.toString(), PromotionBaseModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = object.getString("info");
					mch.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String result) {
			TipsUtils.netError(mch, result);
		}
	};

	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {

			// Every message, success or error, closes the loading dialog and ends the pull
			// animation.
			TipsUtils.closeLoadingDialog();

			ptrlv.onRefreshComplete();

			switch (msg.what) {
			case 0:
				// The image reflects the whole accumulated list, not only this page: an empty
				// later page after earlier items leaves the image hidden.
				if(model.list!=null) listModel.addAll(model.list);
				if(listModel.size()==0) iv_noData.setVisibility(View.VISIBLE);
				else iv_noData.setVisibility(View.GONE);
				// The adapter updates for every answer; curPage moves on only for pages with items.
				adapter.update(listModel);
				if (model.list != null && model.list.size() > 0) {
					curPage++;
				}
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	ImageView iv_noData;
	/**
	 * The parameter page hides no field here; curPage is kept by the caller.
	 */
	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id());

		params.put("act", "load_promote_no_online");

		params.put("ctl", "biz_supplier");

		params.put("page", page + "");

		params.put("id", MCApplication.getInstance().getUser(activity).getId());
		params.put("r_type", 1 + "");

		NetUtils.requestPost(params, callBack);

		// Opened after posting; mch closes it when the reply or error arrives.
		TipsUtils.showLoadingDialog(activity, "");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.promotion_list, container, false);
	}

	/**
	 * 刷新
	 */
	@Override
    public void onEventMainThread(Event event) {
    	// Both promotion events reload from page 1 with an empty list.
    	if(event.getCode()==Constant.DISTRIBUTE_PROMOTE||event.getCode()==Constant.DELETE_PROMOTE){
    		listModel.clear();
    		curPage = 1;
    		isFrist = false; // a page that is shown later keeps this load instead of adding its first one to it
    		getData(1);
    	}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
		ptrlv.setMode(Mode.BOTH);
		// false is passed to the adapter; the list it renders is listModel.
		adapter = new PromotionAdapter(activity, listModel, false);
		ptrlv.setAdapter(adapter);
		ptrlv.setOnRefreshListener(refreshListener);
		iv_noData = (ImageView) view.findViewById(R.id.iv_noData);
		
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first time the fragment is shown, it empties listModel and loads page 1. curPage is
		// not reset here.
		if (isVisibleToUser && isFrist) {
			isFrist = false;
			listModel.clear();
			getData(1);
		}
	}

}
