/*
 * Edits the merchant's business hours as free text and saves them through a server request.
 * onCreate fills the field from the time extra. The button shows a loading dialog and getData
 * sends the field's text as ot. callBack turns the JSON reply into message 0 or 1 for mch, which
 * hides the dialog. On success mch reports it, posts the text with CHANGE_TIME and leaves;
 * otherwise it shows the server's info text.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 修改营业时间
 * 
 *
 */
public class MerchantTime extends MCBaseActivity{

	private Button btn;
	
	EditText et;
	
	final void getData(String time){
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(this).getSess_id());
		map.put("act", "open_time_charge");
		map.put("ctl", "biz_supplier");
		// The text is sent as typed; nothing here checks its format or whether it is empty.
		map.put("ot", time);
		map.put("id", MCApplication.getInstance().getLocationId());
		map.put("r_type", "1");
		
		NetUtils.requestPost(map, callBack);
	}
	
	NetCallBack callBack = new NetCallBack() {
		
		@Override
		public void onSuccess(String json) {
			try {
				JSONObject obj = new JSONObject(json);
				// A status other than 1 becomes message 1 carrying info; a reply that cannot be
				// parsed goes to jsonParseError.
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
				TipsUtils.showToast("修改成功");
				// The event carries the field's text as read when the reply is handled, not a
				// value kept from the moment of sending.
				EventBus.getDefault().post(new Event(et.getText().toString(), Constant.CHANGE_TIME));
				onBackPressed();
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_change_time);
		initTitle("修改营业时间");
		
		String preText = getIntent().getStringExtra("time");
		
		et = (EditText) findViewById(R.id.mct_et);
		
		et.setText(preText);
		// Puts the cursor after the prefilled text so typing continues from its end.
		et.setSelection(et.getText().length());
		
		btn = (Button) findViewById(R.id.mct_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TipsUtils.showLoadingDialog(context, null);
				getData(et.getText().toString());
			}
		});
	}
}
