/*
 * Lists the merchant's promotions fetched with the "load_promote_online" action, paged, with
 * pull-to-refresh both ways. The first load waits until the fragment becomes visible to the user.
 * Later reloads come from a pull-down or a DISTRIBUTE_PROMOTE or DELETE_PROMOTE event. getData
 * opens a loading dialog and posts the request. callBack turns the reply into message 0 or 1 for
 * mch, which closes the dialog, appends the page, toggles the no-data image and advances curPage.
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

public class PromotionCheckedFragment extends MCBaseFragment {

	/**
	 * True until the first load. It is cleared either by setUserVisibleHint or by a reload event.
	 */
	private boolean isFrist = true;

	PullToRefreshListView ptrlv;

	PromotionAdapter adapter;

	PromotionBaseModel model;

	/**
	 * Next page to request. mch raises it only after a page that had items.
	 */
	int curPage = 1;

	/**
	 * Created with the fragment and handed as-is to the adapter in onViewCreated, so clearing and
	 * appending here changes what the adapter holds.
	 */
	List<PromotionBaseModel.PromotionModel> listModel = new ArrayList<PromotionBaseModel.PromotionModel>();

	/**
	 * Pull-down clears the items and restarts at page 1. Pull-up requests curPage, the page after
	 * the last one that returned items.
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
	 * model is replaced only when status is 1. Otherwise the reply's "info" string is sent as
	 * message 1. A parse failure or missing field goes to jsonParseError.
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

			// Each message closes the dialog that getData opened and stops the refresh animation.
			TipsUtils.closeLoadingDialog();

			ptrlv.onRefreshComplete();

			switch (msg.what) {
			case 0:
				// A null list in the reply adds nothing. The no-data image depends on the whole
				// list, so an empty page 3 after earlier pages with items keeps the image hidden.
				if (model.list != null)
					listModel.addAll(model.list);
				if (listModel.size() == 0)
					iv_noData.setVisibility(View.VISIBLE);
				else
					iv_noData.setVisibility(View.GONE);
				// Every answer updates the adapter; only a page with items moves curPage on.
				// Pulling up past the end asks for the same page again.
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

	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		// The session id and the id both come from the stored user for this activity.
		params.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id());

		params.put("act", "load_promote_online");

		params.put("ctl", "biz_supplier");

		params.put("page", page + "");

		params.put("id", MCApplication.getInstance().getUser(activity).getId());

		params.put("r_type", 1 + "");

		NetUtils.requestPost(params, callBack);

		// The dialog stays open until mch handles whichever message the request produces.
		TipsUtils.showLoadingDialog(activity, "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout; the views are looked up and wired in onViewCreated.
		return inflater.inflate(R.layout.promotion_list, container, false);
	}

	/**
	 * 刷新
	 */
	@Override
	public void onEventMainThread(Event event) {
		if (event.getCode() == Constant.DISTRIBUTE_PROMOTE || event.getCode() == Constant.DELETE_PROMOTE) {
			listModel.clear();
			curPage = 1;
			// Either reload event clears the list and starts again at page 1.
			isFrist = false; // a page that is shown later keeps this load instead of adding its first one to it
			getData(1);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
		ptrlv.setMode(Mode.BOTH);
		// The true flag is passed through to the adapter; the list it shows is listModel itself.
		adapter = new PromotionAdapter(activity, listModel, true);
		ptrlv.setAdapter(adapter);
		ptrlv.setOnRefreshListener(refreshListener);

		iv_noData = (ImageView) view.findViewById(R.id.iv_noData);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads page 1 the first time the fragment is shown. The flag stops repeats. Neither
		// listModel nor curPage is reset here.
		if (isVisibleToUser && isFrist) {
			isFrist = false;
			getData(1);
		}
	}

}
