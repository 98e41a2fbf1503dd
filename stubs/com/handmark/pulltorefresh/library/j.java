package com.handmark.pulltorefresh.library;

import android.view.View;

/** Stand-in for the obfuscated PullToRefreshBase.OnRefreshListener: any pull calls onRefresh. */
public interface j<V extends View> {
	void onRefresh(c_2<V> refreshView);
}
