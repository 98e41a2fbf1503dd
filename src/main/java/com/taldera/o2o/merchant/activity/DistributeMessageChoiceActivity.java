/*
 * Lets the merchant pick one product or coupon from a paged server list, and returns the chosen
 * item's id and name to the calling activity. onCreate reads the boolean extra, builds the list
 * around the shared listModel and requests page 1. callBack parses each response into model and
 * signals mch. mch appends that page to listModel, shows or hides the empty image, and advances
 * curPage only when the page had items. Pulling down clears and reloads from page 1, pulling up
 * requests curPage, and the button returns the adapter's checked item through setResult.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.DistributeMessageChoiceDataAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.DistributeMessageModel;
import com.taldera.o2o.merchant.entities.DistributeMessageModel.DistributeMessageItemModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品或优惠券
 */

public class DistributeMessageChoiceActivity extends MCBaseActivity {

	/**
	 * Intent extra key: the caller passes true for the product list, and false or nothing for the
	 * coupon list.
	 */
	public static final String DATA_TYPE = "choice_data_type";
	/**
	 * True selects products and false selects coupons; it decides the title, list background,
	 * request "type" value, adapter mode and the empty-selection toast.
	 */
	boolean dataType = false;
	/**
	 * Next page to request. It starts at 1 and only the handler raises it, after a page that
	 * returned items, so a pull-up after an empty page asks for the same page again.
	 */
	int curPage = 1;
	ImageView iv_noData;
	DistributeMessageModel model;
	PullToRefreshListView ptrlv;
	DistributeMessageChoiceDataAdapter adapter;
	/**
	 * Holds every page loaded so far; the adapter gets this same list and it is cleared only on
	 * pull-down.
	 */
	List<DistributeMessageItemModel> listModel = new ArrayList<DistributeMessageModel.DistributeMessageItemModel>();

	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Clearing before resetting to page 1 makes the reloaded first page replace the old
			// rows instead of being appended to them.
			listModel.clear();
			curPage = 1;
			getData(curPage);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			getData(curPage);
		}
	};

	/**
	 * Posts the list request for the given page with the user's session and supplier id; "type" is
	 * "1" for products and "2" for coupons. The result goes to callBack, and mch closes the
	 * loading dialog on every outcome.
	 */
	final void getData(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		params.put("act", "promote_sel_list");
		params.put("ctl", "biz_supplier");
		params.put("page", page + "");
		params.put(
				"id",
				MCApplication.getInstance().getUser(context).getSupplier_id());
		params.put("r_type", "1");
		params.put("type", dataType ? "1" : "2");
		NetUtils.requestPost(params, callBack);
		TipsUtils.showLoadingDialog(context, "");
	}

	NetCallBack callBack = new NetCallBack() {
		public void onSuccess(String value) {
			try {
				JSONObject obj = new JSONObject(value);
				// Status 1 stores the parsed page in the model field and sends what 0; any other
				// status forwards the server's "info" text as what 1; parse errors go to
				// jsonParseError with mch.
				if (obj.getInt("status") == 1) {
					model = json2Class(obj.toString(),
							DistributeMessageModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		};

		public void onFailure(String value) {
			TipsUtils.netError(mch, value);
		};

	};

	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			// Done for every message, so the dialog and the pull indicator are reset on errors
			// too.
			TipsUtils.closeLoadingDialog();
			ptrlv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				if (model.data != null) {
					// Example: page 1 returns 10 items, so listModel holds 10 and curPage goes
					// from 1 to 2; if page 2 is empty, the list stays at 10 and curPage stays 2.
					listModel.addAll(model.data);
				}
				// The empty image depends on the accumulated list, not on the page just received.
				if (listModel.size() == 0) {
					iv_noData.setVisibility(View.VISIBLE);
				} else {
					iv_noData.setVisibility(View.GONE);
				}
				adapter.update(listModel);
				if (model.data != null && model.data.size() > 0) {
					curPage++;
				}
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		};
	};

	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distributechoicemessageorcoupons);
		getIntentData();
		initView();
		getData(1);
	}

	private void getIntentData() {
		dataType = getIntent().getBooleanExtra(DATA_TYPE, false);
		if (dataType) {
			initTitle("商品列表");
		} else {
			initTitle("优惠券列表");
		}
	}

	private void initView() {
		iv_noData = (ImageView) findViewById(R.id.messageorcoupons_nodata_iv);
		btn = (Button) findViewById(R.id.messageorcoupons_click_btn);
		btn.setOnClickListener(l);
		ptrlv = (PullToRefreshListView) findViewById(R.id.distribute_messageorcoupons_list);
		if (dataType) {
			ptrlv.setBackgroundColor(getResources().getColor(R.color.background));
		} else {
			ptrlv.setBackgroundColor(getResources().getColor(R.color.deal_list_page_top_bg));
		}
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		ptrlv.setMode(Mode.BOTH);
		adapter = new DistributeMessageChoiceDataAdapter(context, listModel,
				dataType);
		ptrlv.setAdapter(adapter);
		ptrlv.setOnRefreshListener(refreshListener);
	}

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// -1 means no row is checked; the index is used as an adapter position.
			if (adapter.getCheckedIndex() != -1) {
				DistributeMessageItemModel item = (DistributeMessageItemModel) adapter
						.getItem(adapter.getCheckedIndex());
				Intent i = new Intent();
				i.putExtra(DistributeMessageActivity.DATA_ID, item.id);
				i.putExtra(DistributeMessageActivity.DATA_NAME, item.name);
				// The result code comes from DistributeMessageActivity, and the caller reads the
				// id and name back with its DATA_ID and DATA_NAME keys.
				setResult(DistributeMessageActivity.getDataResponseCode, i);
				finish();
			} else {
				if (dataType) {
					TipsUtils.showToast("您还没选中任何商品");
				} else {
					TipsUtils.showToast("您还没选中任何优惠券");
				}
			}
		}
	};

}
