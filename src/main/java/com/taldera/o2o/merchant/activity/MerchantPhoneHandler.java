/*
 * Closes the loading dialog first for every message. For what 0 it toasts success, posts a
 * CHANGE_PHONE event with the edited number, and leaves the screen; for what 1 it toasts the
 * server's text.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Message;

import com.e.a.Event;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import de.greenrobot.event.EventBus;

class MerchantPhoneHandler extends MCHandler {
	final MerchantPhone owner;

	MerchantPhoneHandler(MerchantPhone activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭等待对话框
		TipsUtils.closeLoadingDialog();
		switch (msg.what) {
		case 0:
			TipsUtils.showToast(owner.res.getString(R.string.success));
			// 发送商家电话已修改的通知
			EventBus.getDefault().post(
					new Event(owner.et.getText().toString(),
							Constant.CHANGE_PHONE));
			owner.onBackPressed();
			break;
		case 1:
			TipsUtils.showToast((String) msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}
