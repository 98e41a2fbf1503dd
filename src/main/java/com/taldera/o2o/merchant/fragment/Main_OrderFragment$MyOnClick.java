package com.taldera.o2o.merchant.fragment;

import android.view.View;

/**
 * Each tab click jumps the pager to that tab's fixed index. The page listener then updates the tab
 * states and the indicator.
 */
class Main_OrderFragment$MyOnClick
implements android.view.View.OnClickListener {

	public Main_OrderFragment$MyOnClick(final Main_OrderFragment fragment, int position) {
		super();
		
		this.fragment = fragment;
		this.position = -1;
		this.position = position;
	}

	final Main_OrderFragment fragment;
	private int position;

	public void onClick(View v) {
	    fragment.vp_content.setCurrentItem(position);
	}
}
