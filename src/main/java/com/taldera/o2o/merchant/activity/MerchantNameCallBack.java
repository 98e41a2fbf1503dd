/*
 * Parses the name-change reply. Both branches send the server's info text, with what 0 when status
 * is 1 and what 1 otherwise, so the success message also comes from the server. Parse errors and
 * network failures are passed through TipsUtils to the owner's handler.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Message;

import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.TipsUtils;

import org.json.JSONObject;

class MerchantNameCallBack implements NetCallBack {
	final MerchantName owner;

	MerchantNameCallBack(MerchantName activity) {
		owner = activity;
	}

	@Override
	public void onSuccess(String value) {
		try {
			JSONObject jb = new JSONObject(value);
			int status = jb.getInt("status");
			if (status == 1) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = jb.getString("info");
				owner.mch.sendMessage(msg);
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
