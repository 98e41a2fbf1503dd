/*
 * Connects the list's pull gestures to CouponCheckedFragment's paging. Pulling down discards
 * loaded rows and reloads page 1. Pulling up requests curPage, which the handler advanced after
 * the last non-empty page.
 */
package com.taldera.o2o.merchant.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CouponCheckedRefreshListener implements OnRefreshListener2<ListView> {
	private final CouponCheckedFragment fragment;

	CouponCheckedRefreshListener(
			CouponCheckedFragment couponCheckedFragment) {
		this.fragment = couponCheckedFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
        fragment.listModel.clear();
        // Clearing before the request means the handler's append leaves page 1 alone in the list.
        fragment.curPage =1;
        fragment.getData(fragment.curPage);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		fragment.getData(fragment.curPage);
	}
}
