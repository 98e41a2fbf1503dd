/*
 * Loads a merchant's balance report the first time the fragment becomes visible, and again on each
 * pull-down of the scroll view. The reply is parsed into model only when its status is 1. The
 * handler then fills in the refund, frozen, settled and unsettled amounts, passes supplier_info to
 * the pie chart and animates it. It also sets a two-line title showing total sales and total
 * income. Any other status shows the reply's info text as a toast.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.ReportModel;
import com.taldera.o2o.merchant.view.PieChartView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Main_Account_ReportFragment extends MCBaseFragment{
	PullToRefreshScrollView ptrsv;
	PieChartView pie;
	TextView title,tv_total2,tv_total3,tv_total4,tv_total5;
	private TextView tv_total1;
	ReportModel model;
	
	final void getData(){
		Map<String, String> map=new HashMap<String, String>();
		map.put("sess_id",MCApplication.getInstance().getUser(activity).getSess_id());
		map.put("act", "balance_report_20160331");
		map.put("ctl", "biz_goodso");
		map.put("id", MCApplication.getInstance().getUser(activity).getId());
		map.put("r_type", "1");
		NetUtils.requestPost(map, callBack);
		// The dialog is shown after the request is posted, and the handler closes it on every
		// message it receives.
		TipsUtils.showLoadingDialog(activity,"");
	}
	
	NetCallBack callBack=new NetCallBack(){

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}

		@Override
		public void onSuccess(String response) {
			try {
				JSONObject object=new JSONObject(response);				
				if(object.getInt("status")==1){
					// model is replaced only on success, so a failed refresh leaves the previous
					// report in place.
					model=json2Class(object.toString(), ReportModel.class);
					mch.sendEmptyMessage(0);
				}else{
					Message msg=new Message();
					msg.obj=object.getString("info");
					msg.what=1;
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}
	};
	
	MCHandler mch=new MCHandler(){

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				// If there is no model or no supplier_info, this case returns without calling
				// super.handleMessage and leaves the earlier values on screen. The dialog and the
				// refresh state have already been cleared above.
				if(model!=null&&model.getSupplier_info()!=null){
					setTextViewText(tv_total2, formatMoney(model.getSupplier_info().getRefund_money()));
					setTextViewText(tv_total3, formatMoney(model.getSupplier_info().getLock_money()) );//冻结资金
					setTextViewText(tv_total4, formatMoney(model.getSupplier_info().getWd_money()) );//已结算金额
					setTextViewText(tv_total5, formatMoney(model.getSupplier_info().getNo_wd_money()) );//未结算金额
					pie.setData(model.getSupplier_info());
					pie.showAnim();
					// Both amounts are passed to Utils.formatMoney as strings and joined by a
					// newline, so sales appear on the first line and income on the second.
					String str="总销售额：￥"+Utils.formatMoney(""+model.getSupplier_info().getSale_money())+"\n总收入：￥"+Utils.formatMoney(""+model.getSupplier_info().getMoney());
					title.setText(str);
					break;
				}
				
				
				return;
			case 1:
				TipsUtils.showToast((String)msg.obj);
				break;
			}
			// Reached after a filled-in report, after an error toast, and for any other what
			// value.
			super.handleMessage(msg);
		}
		
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_report, container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up here, after inflation, rather than in onCreateView.
		ptrsv=(PullToRefreshScrollView) view.findViewById(R.id.ptrsv);
		pie=(PieChartView) view.findViewById(R.id.pie);
		title=(TextView) view.findViewById(R.id.tv_title);
		tv_total1=(TextView) view.findViewById(R.id.tv_total1);
		tv_total2=(TextView) view.findViewById(R.id.tv_total2);
		tv_total3=(TextView) view.findViewById(R.id.tv_total3);
		tv_total4=(TextView) view.findViewById(R.id.tv_total4);
		tv_total5=(TextView) view.findViewById(R.id.tv_total5);
		
		// Uses the single refresh mode. Each pull-down fetches the whole report again, and there
		// is no paging.
		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
	}
	
	private boolean isFrist=true;
	
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){  //在此处判断预加载
			// Limits the automatic load to the first time the page becomes visible. Later loads
			// come only from pull-downs.
			if(isFrist){
				isFrist=false;
				getData();	
			}
		    
		}
	};
	
	
}
