/*
 * Switches the merchant's automatic delivery on or off through a server request and reports the
 * confirmed state to other listeners. A tap records the wanted state in tempStatus, shows a
 * loading dialog and sends the request from getData. callBack turns the JSON reply into message 0
 * or 1 for mch. mch closes the dialog and, on success, redraws the checkmarks, posts an EventBus
 * event and leaves the screen.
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
 * 自动发货
 * 
 *
 */
public class MerchantSend extends MCBaseActivity{

	private LinearLayout close;
	private LinearLayout open;
	
	ImageView open_iv;
	ImageView close_iv;
	
	/**
	 * Holds the requested state until the reply arrives, because the reply carries no state and
	 * mch applies this value on success.
	 */
	boolean tempStatus = false;	//记录点击的要设置的状态值
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any view other than the close row counts as the open row; tapping the row whose
			// checkmark is already shown sends nothing.
			if(v.getId() == R.id.merchant_send_close){	//关闭，如果现在不是关闭状态则做处理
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
		map.put("act", "auto_delivery_change");
		map.put("ctl", "biz_supplier");
		map.put("is_auto_delivery", flag?"1":"0");
		map.put("id", MCApplication.getInstance().getLocationId());
		map.put("r_type", "1");
		
		NetUtils.requestPost(map, callBack);
	}
	
	NetCallBack callBack = new NetCallBack() {
		
		@Override
		public void onSuccess(String json) {
			try {
				JSONObject obj = new JSONObject(json);
				// Only a status of 1 is success; any other status forwards the server's info text
				// as message 1, and a reply lacking these fields ends in the catch.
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
	 * True shows the open checkmark and posts "1" with CHANGE_SEND, false shows the close one and
	 * posts "0"; either way the screen then closes.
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
		EventBus.getDefault().post(new Event(temp, Constant.CHANGE_SEND));
		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_setting_status);
		initTitle("自动发货");
		
		open = (LinearLayout) findViewById(R.id.merchant_send_open);
		close = (LinearLayout) findViewById(R.id.merchant_send_close);
		open_iv = (ImageView) findViewById(R.id.merchant_send_open_img);
		close_iv = (ImageView) findViewById(R.id.merchant_send_close_img);
		
		// Without an isOpen extra the screen starts out showing automatic delivery as on.
		boolean flag = getIntent().getBooleanExtra("isOpen", true);
		setStatus(flag);
		
		open.setOnClickListener(clickListener);
		close.setOnClickListener(clickListener);
	}

	/**
	 * Leaves exactly one checkmark visible; the click listener reads that visibility as the
	 * current state.
	 */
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
