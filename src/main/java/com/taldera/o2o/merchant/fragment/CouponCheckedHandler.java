/*
 * Applies a load result to CouponCheckedFragment. Message 0 appends the parsed page to the list,
 * switches the empty image and advances the page. Message 1 shows the server's info text as a
 * toast.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Message;
import android.view.View;

import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.TipsUtils;

class CouponCheckedHandler extends MCHandler {
	private final CouponCheckedFragment fragment;

	CouponCheckedHandler(CouponCheckedFragment couponCheckedFragment) {
		this.fragment = couponCheckedFragment;
	}

	public void handleMessage(Message msg) {
		// Every message first closes the loading dialog and ends the pull animation, whatever its
		// outcome.
		TipsUtils.closeLoadingDialog();
        fragment.ptrlv.onRefreshComplete();
		switch (msg.what) {
		case 0:
            if (fragment.model.list != null) {
                fragment.listModel.addAll(fragment.model.list);
            }
            // The empty image depends on the whole accumulated list, so an empty later page keeps
            // the earlier rows visible.
            if (fragment.listModel.size() == 0) {
                fragment.iv_noData.setVisibility(View.VISIBLE);
            } else {
                fragment.iv_noData.setVisibility(View.GONE);
            }
            fragment.adapter.update(fragment.listModel);
            if (fragment.model.list != null && fragment.model.list.size() > 0) {
                fragment.curPage++;
            }
            break;
		case 1:
			TipsUtils.showToast((String) msg.obj);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
