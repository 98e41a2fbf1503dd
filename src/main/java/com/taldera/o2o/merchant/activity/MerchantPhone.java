/*
 * Edits the merchant phone number with the same request, callback and handler flow as the address
 * screen. The box is filled from the "phone" intent extra, and the button posts mobile_charge with
 * the number as tel. The title comes from a string resource, and tvLeft keeps whatever the reused
 * layout holds.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;

import java.util.HashMap;
import java.util.Map;

public class MerchantPhone extends MCBaseActivity {
	private Button btn;
	EditText et;

	/**
	 * Sends the session id, the location id and the typed number; the number is not checked on the
	 * client.
	 */
	final void getData(String s) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "mobile_charge");
		params.put("ctl", "biz_supplier");
		params.put("tel", s);
		params.put("id", MCApplication.getInstance().getLocationId());
		params.put("r_type", "1");

		NetUtils.requestPost(params, callBack);

	}

	/**
	 * Created with the instance; the handler reads et when a success reply arrives.
	 */
	NetCallBack callBack = new MerchantPhoneCallBack(this);
	MCHandler mch = new MerchantPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The address layout is reused, so et and btn come from it.
		setContentView(R.layout.activity_merchant_address);

		// 初始化Title
		initTitle(res.getString(R.string.title_merchat_phone));
		String content = getIntent().getStringExtra("phone");
		et = (EditText) findViewById(R.id.et);
		et.setText(content);
		et.setSelection(et.getText().length());
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动等待对话框
				TipsUtils.showLoadingDialog(context, null);
				getData(et.getText().toString());
			}
		});
	}
}
