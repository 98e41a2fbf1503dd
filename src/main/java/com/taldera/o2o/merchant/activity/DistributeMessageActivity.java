/*
 * Builds and sends an SMS promotion request. Three promotion-type checkboxes and five send-type
 * checkboxes each act as a single-choice group through one shared listener, which also shows or
 * hides the item picker and the phone field and sets dataId. The item picker is another activity
 * whose result fills dataId and the label. On submit, isEnableData validates the choices and the
 * form is then posted through NetUtils. callBack parses the JSON reply and hands a message to mch,
 * which closes the loading dialog, shows the server's info text and finishes the screen only on
 * status 1.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布短信推送
 *
 */
public class DistributeMessageActivity extends MCBaseActivity{
	
	private CheckBox classifyCoupon,classifyShop,classifyPromote;
	private LinearLayout ll_choice;
	private TextView tv_choice;
	private CheckBox cb_sq,cb_area,cb_custom,cb_possible,cb_history;
	EditText et_phone,et_content;
	private Button btn;
	/**
	 * sendType and dataType hold the checkboxes in the index order that getCheckedCheckBox returns
	 * and that getSendType and the listener use.
	 */
	CheckBox[] sendType;
	CheckBox[] dataType;
	/**
	 * Id sent as extend1. It holds the chosen coupon or product id, or locationId when the shop
	 * type is picked, and is reset to empty when switching to the coupon or product type.
	 */
	String dataId = "";
	private String locationId;
	
	private String dataName = "";
	public static final String DATA_ID = "data_id";
	public static final String DATA_NAME = "data_name";
	/**
	 * Request code for the picker. onActivityResult reads the returned data only when both this
	 * code and getDataResponseCode match.
	 */
	private final int getDataRequestCode = 1000;
	public static final int getDataResponseCode = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribute_message);
		locationId = MCApplication.getInstance().getUser(context).getLocation_ids().toString() ;
		initTitle();
		initView();
	}
	
	private void initTitle(){
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("发布短信推送");
		
		ImageView finish = (ImageView)findViewById(R.id.left);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView tv = (TextView) findViewById(R.id.myright);
		tv.setText("短信余额");
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				go2activity(DistributeMessageStatus.class);
			}
		});
	}
	
	private void initView(){
		classifyCoupon = (CheckBox)findViewById(R.id.cb_classify_coupon);
		classifyShop = (CheckBox)findViewById(R.id.cb_classify_shop);
		classifyPromote = (CheckBox)findViewById(R.id.cb_classify_promote);
		ll_choice = (LinearLayout)findViewById(R.id.ll_choice);
		tv_choice = (TextView)findViewById(R.id.tv_choice);
		cb_sq = (CheckBox)findViewById(R.id.cb_sq);
		cb_area = (CheckBox)findViewById(R.id.cb_area);
		cb_custom = (CheckBox)findViewById(R.id.cb_custom);
		cb_possible = (CheckBox)findViewById(R.id.cb_possible);
		cb_history = (CheckBox)findViewById(R.id.cb_history);
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_content = (EditText)findViewById(R.id.et_content);
		btn = (Button)findViewById(R.id.btn);
		
		dataType = new CheckBox[]{classifyCoupon,classifyShop,classifyPromote};
		sendType = new CheckBox[]{cb_sq,cb_area,cb_custom,cb_possible,cb_history};
		
		classifyCoupon.setOnCheckedChangeListener(listener);
		classifyShop.setOnCheckedChangeListener(listener);
		classifyPromote.setOnCheckedChangeListener(listener);
		
		cb_sq.setOnCheckedChangeListener(listener);
		cb_area.setOnCheckedChangeListener(listener);
		cb_custom.setOnCheckedChangeListener(listener);
		cb_possible.setOnCheckedChangeListener(listener);
		cb_history.setOnCheckedChangeListener(listener);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isEnableData()) return;
				TipsUtils.showLoadingDialog(context, "");
				Map<String,String> params = new HashMap<String,String>();
				params.put("act", "sms_promote_send");
				params.put("ctl", "biz_supplier");
				params.put("r_type", "1");
				// The promotion type is the checked index plus one, added as ints before the
				// string concatenation: the shop box, at index 1, sends "2".
				params.put("promote_type", getCheckedCheckBox(dataType)+1+"");
				// The index is mapped to the server's code by getSendType rather than sent
				// directly.
				params.put("send_type", getSendType(getCheckedCheckBox(sendType)));
				params.put("context", et_content.getText().toString());
				params.put("extend1", dataId);
				params.put("extend2", et_phone.getText().toString().trim());
				params.put("id", MCApplication.getInstance().getUser(context).getSupplier_id());
				params.put("sess_id", MCApplication.getInstance().getUser(context).getSess_id());
				NetUtils.requestPost(params, callBack);
			}
		});
		ll_choice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DistributeMessageChoiceActivity.class);
				// Tells the picker whether products are wanted: true only when the third type is
				// checked, false for coupon, shop or none.
				intent.putExtra(DistributeMessageChoiceActivity.DATA_TYPE, getCheckedCheckBox(dataType) == 2);
				startActivityForResult(intent, getDataRequestCode);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == getDataRequestCode && resultCode == getDataResponseCode) {
			dataId = data.getStringExtra(DATA_ID);
			dataName = data.getStringExtra(DATA_NAME);
			tv_choice.setText(dataName);
		}
	}

	/**
	 * Checks run in order and only the first failure is shown. The shop type needs no id check
	 * because changeDataType already set dataId to locationId. Only send type 2 needs a phone
	 * number.
	 */
	final boolean isEnableData(){
		boolean flag = false;
		if(getCheckedCheckBox(dataType) == -1)
		{
			TipsUtils.showToast("没有选择营销类型");
		}
		else if(getCheckedCheckBox(dataType) == 2 && TextUtils.isEmpty(dataId))
		{
			TipsUtils.showToast("请选择推送商品");
		}
		else if(getCheckedCheckBox(dataType) == 0 && TextUtils.isEmpty(dataId))
		{
			TipsUtils.showToast("请选择推送优惠券");
		}
		else if(getCheckedCheckBox(sendType) == -1)
		{
			TipsUtils.showToast("请选择发送类型");
		}
		else if(getCheckedCheckBox(sendType) == 2 && TextUtils.isEmpty(et_phone.getText().toString().trim()))
		{
			TipsUtils.showToast("请输入自定义的号码");
		}
		else
		{// 如果都符合，标志位为真
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Returns the first checked index, or -1 when none is checked or the array is null or empty.
	 * For example, with only cb_possible checked it returns 3.
	 */
	final int getCheckedCheckBox(CheckBox[] cbs){
		int index = -1;
		if(cbs == null || cbs.length == 0) {
			return index;
		}
		for (int i = 0; i < cbs.length; i++) {
			if(cbs[i].isChecked())
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	final void changeDataType(boolean checked,int position)
	{
		// Unchecking is ignored. The checked box is disabled so the user cannot uncheck it, and
		// unchecking the other boxes re-enters the listener with false, which does nothing.
		if(checked){
			for (int i = 0; i < dataType.length; i++) {
				if(i == position)
				{
					dataType[i].setEnabled(false);
				}
				else
				{
					dataType[i].setChecked(false);
					dataType[i].setEnabled(true);
				}
			}
			//门店类型直接使用门店id,隐藏选择项
			if(position == 1){
				ll_choice.setVisibility(View.GONE);
				dataId = locationId;
			}else{
				// Switching to coupon or product clears any earlier id, so isEnableData requires a
				// fresh pick.
				dataId = "";
				ll_choice.setVisibility(View.VISIBLE);
				if(position == 0){
					tv_choice.setText("请选择推送优惠券");
				}else{
					tv_choice.setText("请选择推送商品");
				}
			}
		}
	}
	
	/**
	 * Same single-choice pattern for send type. The phone field is shown only for index 2, the
	 * only type whose number isEnableData checks.
	 */
	final void changeSendType(boolean checked,int position)
	{
		if(checked){
			for (CheckBox cb : sendType) {
				cb.setChecked(false);
				cb.setEnabled(true);
			}
			sendType[position].setChecked(true);
			sendType[position].setEnabled(false);
			if(position != 2){
				//不是自定义,隐藏电话
				et_phone.setVisibility(View.GONE);
			}else{
				et_phone.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Maps the send-type index to the server code, which is not in order: 0 gives 1, 1 gives 2, 2
	 * gives 4, 3 gives 5 and 4 gives 3, so cb_history at index 4 sends "3". Any other index,
	 * including -1, gives an empty string.
	 */
	final String getSendType(int position){
		String sendType = "";
		switch (position) {
		case 0:
			sendType = "1";
			break;
		case 1:
			sendType = "2";
			break;
		case 2:
			sendType = "4";
			break;
		case 3:
			sendType = "5";
			break;
		case 4:
			sendType = "3";
			break;
		}
		return sendType;
	}
	
	/**
	 * One listener serves all eight boxes and dispatches by view id. cb_possible and cb_history
	 * map to indices 3 and 4, matching their order in sendType.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_classify_coupon:
				changeDataType(isChecked,0);
				break;
			case R.id.cb_classify_shop:
				changeDataType(isChecked,1);
				break;
			case R.id.cb_classify_promote:
				changeDataType(isChecked,2);
				break;
			case R.id.cb_sq:
				changeSendType(isChecked,0);
				break;
			case R.id.cb_area:
				changeSendType(isChecked,1);
				break;
			case R.id.cb_custom:
				changeSendType(isChecked,2);
				break;
			case R.id.cb_history:
				changeSendType(isChecked,4);
				break;
			case R.id.cb_possible:
				changeSendType(isChecked,3);
				break;
			}
		}
	};
	
	NetCallBack callBack = new NetCallBack() {
		
		@Override
		public void onSuccess(String content) {
			try{
				JSONObject json = new JSONObject(content);
				// Status 1 becomes message 0, which finishes the screen. Any other status becomes
				// message 1, which keeps the form open for another try.
				if(json.getInt("status") == 1)
				{
					Message message = new Message();
					message.what = 0;
					message.obj = json.getString("info");
					mch.sendMessage(message);
				}
				else
				{
					Message message = new Message();
					message.what = 1;
					message.obj = json.getString("info");
					mch.sendMessage(message);
				}
			}catch(Exception e){
				e.printStackTrace();
				// A reply that is not valid JSON or lacks status or info ends up here, and mch is
				// handed to TipsUtils.jsonParseError.
				TipsUtils.jsonParseError(mch);
			}
		}
		
		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}
	};
	
	MCHandler mch = new MCHandler() {
		
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog opened on submit is closed for every message before the result is
			// handled.
			TipsUtils.closeLoadingDialog();
			switch(msg.what)
			{
			case 0:
				TipsUtils.showToast((String)msg.obj);
				finish();
				break;
			case 1:
				TipsUtils.showToast((String)msg.obj);
				break;
			}
		}
	};
}
