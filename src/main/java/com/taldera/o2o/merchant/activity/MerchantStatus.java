/*
 * Opens or closes the merchant's business through a server request and reports the confirmed state
 * to other listeners. A tap stores the wanted state in tempStatus, shows a loading dialog and
 * calls getData. callBack maps the JSON reply to message 0 or 1 for mch. mch hides the dialog and,
 * on success, updates the checkmarks, posts an EventBus event and closes the screen.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.e.a.Event;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 营业状态设置
 * 
 *
 */
public class MerchantStatus extends MCBaseActivity{

	private LinearLayout close;
	private LinearLayout open;
	
	ImageView open_iv;
	ImageView close_iv;
	
	/**
	 * Carries the chosen state across the request, since mch applies this value rather than
	 * anything read from the reply.
	 */
	boolean tempStatus = false;	//记录点击的要设置的状态值
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A tap on the row whose checkmark is already visible does nothing; every other view
			// id is handled as the open row.
			if(v.getId() == R.id.ms_close_ll){	//关闭，如果现在不是关闭状态则做处理
				if(close_iv.getVisibility()!=View.VISIBLE){
					tempStatus = false;
					TipsUtils.showLoadingDialog(context, "");
					getData(false);
				}
			}else{
				if(open_iv.getVisibility()!=View.VISIBLE){
					tempStatus = true;
					TipsUtils.showLoadingDialog(context, "");
					getData(true);
				}
			}
		}
	};

	final void getData(boolean flag){
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(this).getSess_id());
		// The wanted state selects the action name itself, open_supplier or close_supplier, rather
		// than a flag parameter.
		if(flag){
			map.put("act", "open_supplier");
		}else {
			map.put("act", "close_supplier");
		}
		map.put("ctl", "biz_supplier");
		map.put("id", MCApplication.getInstance().getLocationId());
		map.put("r_type", "1");
		
		NetUtils.requestPost(map, callBack);
	}
	
	NetCallBack callBack = new NetCallBack() {
		
		@Override
		public void onSuccess(String json) {
			try {
				JSONObject obj = new JSONObject(json);
				// Any status other than 1 shows the server's info text; a malformed reply or a
				// missing field is routed to jsonParseError.
				if(obj.getInt("status")==1){
					mch.sendEmptyMessage(0);
				}else{
					Message msg = new Message();
					msg.what = 1;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}
		
		@Override
		public void onFailure(String str) {
			TipsUtils.netError(mch, str);
		}
	};
	MCHandler mch = new MCHandler(){
		@Override
		public void handleMessage(Message msg) {
			// Closes the loading dialog before any branch, so failures and successes both hide it.
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:
				setData(tempStatus);
				break;
			case 1:
				TipsUtils.showToast((String)msg.obj);
				break;
				
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Maps the confirmed state to "1" or "0" for the CHANGE_STATUS event, then leaves through
	 * onBackPressed.
	 */
	final void setData(boolean newStatus){
		String temp ;
		if(newStatus){
			setStatus(true);
			temp = "1";
		}else{
			setStatus(false);
			temp = "0";
		}
		
		//发送通知
		EventBus.getDefault().post(new Event(temp, Constant.CHANGE_STATUS));
		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_status);
		initTitle(res.getString(R.string.title_merchant_business));
		
		open = (LinearLayout) findViewById(R.id.ms_open_ll);
		close = (LinearLayout) findViewById(R.id.ms_close_ll);
		open_iv = (ImageView) findViewById(R.id.ms_open_iv);
		close_iv = (ImageView) findViewById(R.id.ms_close_iv);
		
		// The isOpen extra defaults to true when absent, so the screen starts with the open
		// checkmark shown.
		boolean flag = getIntent().getBooleanExtra("isOpen", true);
		setStatus(flag);
		
		open.setOnClickListener(clickListener);
		close.setOnClickListener(clickListener);
	}

	private void setStatus(boolean flag) {
		if(flag){	//打开
			open_iv.setVisibility(View.VISIBLE);
			close_iv.setVisibility(View.GONE);
		}else{	//关闭
			open_iv.setVisibility(View.GONE);
			close_iv.setVisibility(View.VISIBLE);
		}
	}
}
