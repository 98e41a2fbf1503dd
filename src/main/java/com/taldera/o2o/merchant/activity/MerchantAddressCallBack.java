/*
 * Parses the address-change reply and routes it to the owner's handler. A status of 1 sends an
 * empty message with what 0; any other status sends what 1 with the server's info text. Parse
 * errors and network failures go through TipsUtils to the same handler.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Message;

import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.TipsUtils;

import org.json.JSONObject;

class MerchantAddressCallBack implements NetCallBack {
	final MerchantAddress owner;

	MerchantAddressCallBack(MerchantAddress activity) {
		owner = activity;
	}

	@Override
	public void onSuccess(String value) {
		try {
			// A missing status or info key throws and falls into the catch below.
			JSONObject jb = new JSONObject(value);
			int status = jb.getInt("status");
			if (status == 1) {
				owner.mch.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jb.getString("info");
				owner.mch.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TipsUtils.jsonParseError(owner.mch);
		}
	}

	@Override
	public void onFailure(String msg) {
		TipsUtils.netError(owner.mch, msg);
	}
}
