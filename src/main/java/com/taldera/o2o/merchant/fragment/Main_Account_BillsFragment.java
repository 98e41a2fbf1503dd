/*
 * Shows a merchant's bills in a list, page by page, and the list can be pulled from either end. A
 * pull down empties the list and asks for page 1. A pull up asks for the page in curPage. The
 * first time the fragment becomes visible, page 1 is fetched. The network callback parses each
 * reply and passes it to mch as a message: what 0 appends that page's bills, and what 1 shows the
 * server's info text.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.AccountBillsAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.AccountBillsItemModel;
import com.taldera.o2o.merchant.entities.AccountBillsModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_Account_BillsFragment extends MCBaseFragment{
	PullToRefreshListView lv;
	/**
	 * The page to request next. It only moves forward in setData, and only when a page returns at
	 * least one bill.
	 */
	int curPage=1;
	AccountBillsModel model;
	
	List<AccountBillsItemModel> listModel=new ArrayList<AccountBillsItemModel>();

	private AccountBillsAdapter adapter;
	private TextView tv_notify;
	private LinearLayout ll_notify;
	private ImageView iv_noData;
	OnRefreshListener2<ListView> refreshListener =new  OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Clearing comes before the request, so the old rows are gone even if the reply fails.
			listModel.clear();
			curPage=1;
			getData(curPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// There is no increment here, because setData already advanced curPage. If the last
			// page came back empty, the next pull up asks for that same page again.
			getData(curPage);		
		}
	
	};
	
	final void getData(int page){
		Map<String, String> map=new HashMap<String, String>();
		map.put("sess_id",MCApplication.getInstance().getUser(activity).getSess_id());
		map.put("ctl","biz_balance");
		map.put("act","publish_bill_index");
		map.put("r_type","1");
		map.put("page",""+page);
		NetUtils.requestPost(map, callBack);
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
				// The reply is parsed before status is checked, so on failure model still carries
				// the info text read below. Any parse error goes to the catch block and is
				// reported through mch.
				model=json2Class(response, AccountBillsModel.class);
				if(object.getInt("status")==1){					
					mch.sendEmptyMessage(0);
				}else{
					Message msg=new Message();
					msg.what=1;
					msg.obj=model.getInfo();
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}		
	};
	
	final void setData(){
		if(model!=null){
			setTextViewText(tv_notify, model.getTip());
			if(model.getBill_list()!=null){
				listModel.addAll(model.getBill_list());
			}
			// Checks the whole accumulated list, so an empty later page keeps the rows already
			// shown.
			if(listModel.size()==0){
				iv_noData.setVisibility(View.VISIBLE);
			}else{
				iv_noData.setVisibility(View.GONE);
			}
			adapter.update(listModel);
			// For example, if page 1 returns 10 bills, curPage goes from 1 to 2. If page 2 then
			// returns none, curPage stays at 2.
			if(model.getBill_list()!=null&&model.getBill_list().size()>0){
				curPage++;
			}
		}
	}
	
	MCHandler mch=new MCHandler(){

		@Override
		public void handleMessage(Message msg) {
			// This runs for every message, failures included, so the list never stays stuck in its
			// refreshing state.
			TipsUtils.closeLoadingDialog();
			lv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				setData();
				break;
			case 1:
				TipsUtils.showToast((String)msg.obj);
				break;
			default:
				break;
			}
			
		}
		
	};
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v=inflater.inflate(R.layout.fragment_account_bills, container,false);
		ll_notify=(LinearLayout) v.findViewById(R.id.ll_notify);
		tv_notify=(TextView) v.findViewById(R.id.tv_notify);
		lv=(PullToRefreshListView) v.findViewById(R.id.lv);
		lv.setMode(Mode.BOTH);
		// The adapter is given listModel itself, and setData later passes that same list to
		// update.
		adapter = new AccountBillsAdapter(activity, listModel);
	    lv.setAdapter(adapter);  
		lv.setOnRefreshListener(refreshListener);
		iv_noData = (ImageView) v.findViewById(R.id.iv_nodata);
		
		return v;
	}
	
	private boolean isFrist=true;
	
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){  //在此处判断预加载
			// Keeps the automatic first load from running again when the page becomes visible a
			// second time.
			if(isFrist){
				isFrist=false;
				getData(1);	
			}
		    
		}
	};
	
}
