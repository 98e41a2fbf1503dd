/*
 * Edits the merchant name with the same flow as the address screen. The box is filled from the
 * "name" intent extra, and the button opens a loading dialog and posts location_name_change.
 * MerchantNameCallBack and MerchantNameHandler then carry the reply back, and the handler closes
 * the dialog.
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

public class MerchantName extends MCBaseActivity {
	private TextView tv;
	private Button btn;
	EditText et;

	/**
	 * The request is built from the user's session id, the application's location id and the typed
	 * name.
	 */
	final void getData(String s) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "location_name_change");
		params.put("ctl", "biz_supplier");
		params.put("name", s);
		params.put("id", MCApplication.getInstance().getLocationId());
		params.put("r_type", "1");

		NetUtils.requestPost(params, callBack);

	}

	/**
	 * Created with the instance and bound to it; the callback posts only to mch.
	 */
	NetCallBack callBack = new MerchantNameCallBack(this);
	MCHandler mch = new MerchantNameHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The address layout is reused, so et, tvLeft and btn come from it; only the title and
		// label differ.
		setContentView(R.layout.activity_merchant_address);

		// 初始化Title
		initTitle("修改商户名称");
		String name = getIntent().getStringExtra("name");
		et = (EditText) findViewById(R.id.et);
		et.setText(name);
		et.setSelection(et.getText().length());
		tv = (TextView) findViewById(R.id.tvLeft);
		tv.setText("商户名称：");
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading dialog stays open until the handler processes the reply.
				TipsUtils.showLoadingDialog(context, null);
				getData(et.getText().toString());
			}
		});
	}

}
