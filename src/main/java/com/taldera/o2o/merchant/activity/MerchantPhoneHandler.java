package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Message;

import b.a.a.c_2;

import com.e.a.a_2;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.TipsUtils;

class MerchantPhoneHandler extends MCHandler {
	final MerchantPhone owner;

	MerchantPhoneHandler(MerchantPhone activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭等待对话框
		TipsUtils.closeLoadingDialog();
		// The dialog closes for every message. Only 0 sends the event and leaves the screen.
		switch (msg.what) {
		case 0:
			TipsUtils.showToast(owner.res.getString(R.string.success));
			// 发送商家电话已修改的通知
			c_2.a().c(
					new a_2(owner.et.getText().toString(),
							30024));
			// The event carries the field's current text with code 30024.
			owner.onBackPressed();
			break;
		case 1:
			TipsUtils.showToast((String) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
