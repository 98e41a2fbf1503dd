/*
 * Edits the merchant address. The edit box is filled from the "address" intent extra, and the
 * button opens a loading dialog and posts a location_address_change request.
 * MerchantAddressCallBack turns the reply into a message on mch, and MerchantAddressHandler closes
 * the dialog and acts on that message.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;

import java.util.HashMap;
import java.util.Map;

public class MerchantAddress extends MCBaseActivity {
	private TextView tv;
	private Button btn;
	EditText et;

	/**
	 * The session id comes from the current user and the id from the application's location id;
	 * the address text is sent exactly as typed.
	 */
	final void getData(String s) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "location_address_change");
		params.put("ctl", "biz_supplier");
		params.put("address", s);
		params.put("id", MCApplication.getInstance().getLocationId());
		params.put("r_type", "1");

		NetUtils.requestPost(params, callBack);

	}

	/**
	 * Both helpers are built when the instance is constructed and keep a reference to it; the
	 * handler later reads et, which onCreate assigns.
	 */
	NetCallBack callBack = new MerchantAddressCallBack(this);
	MCHandler mch = new MerchantAddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_address);

		// 初始化Title
		initTitle("修改商户地址");
		String address = getIntent().getStringExtra("address");
		et = (EditText) findViewById(R.id.et);
		et.setText(address);
		// The cursor is placed at the end of the prefilled text.
		et.setSelection(et.getText().length());
		tv = (TextView) findViewById(R.id.tvLeft);
		tv.setText("商户地址：");
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动等待对话框
				TipsUtils.showLoadingDialog(context, null);
				// The dialog opens before the request, and the handler closes it for every message
				// it receives.
				getData(et.getText().toString());
			}
		});
	}
}
