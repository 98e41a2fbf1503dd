/*
 * Parses the reply to the checked-coupon list request and passes the result to the fragment's
 * handler. On status 1 it stores the parsed model in the fragment and sends message 0. Otherwise
 * it sends message 1 with the server's info text. Network and JSON errors are passed to TipsUtils
 * along with the same handler.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Message;

import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.CouponBaseModel;

import org.json.JSONObject;

class CouponCheckedCallBack implements NetCallBack {
	private final CouponCheckedFragment fragment;

	CouponCheckedCallBack(CouponCheckedFragment couponCheckedFragment) {
		this.fragment = couponCheckedFragment;
	}

	@Override
	public void onFailure(String msg) {
		TipsUtils.netError(fragment.mch, msg);
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			if (jb.getInt("status") == 1) {
				// The model must be stored before message 0 is sent, because the handler reads
				// fragment.model when it handles that message.
				fragment.model = fragment.json2Class(jb.toString(), CouponBaseModel.class);
				fragment.mch.sendEmptyMessage(0);
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = jb.getString("info");
				fragment.mch.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TipsUtils.jsonParseError(fragment.mch);
		}
	}
}
