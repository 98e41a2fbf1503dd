package com.handmark.pulltorefresh.library;

import android.view.View;

/** Stand-in for the obfuscated PullToRefreshBase.OnRefreshListener2: one call for each direction of pull. */
public interface k<V extends View> {
	void onPullDownToRefresh(c_2<V> refreshView);

	void onPullUpToRefresh(c_2<V> refreshView);
}
