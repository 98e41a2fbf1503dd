/*
 * Closes the loading dialog, then toasts the server text. For what 0 it also leaves the screen;
 * unlike the address and phone handlers, it posts no change event.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Message;

import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.TipsUtils;

class MerchantNameHandler extends MCHandler {
	final MerchantName owner;

	MerchantNameHandler(MerchantName activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭等待对话框
		TipsUtils.closeLoadingDialog();
		switch (msg.what) {
		case 0:
			TipsUtils.showToast((String) msg.obj);
			owner.onBackPressed();
			break;
		case 1:
			TipsUtils.showToast((String) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
