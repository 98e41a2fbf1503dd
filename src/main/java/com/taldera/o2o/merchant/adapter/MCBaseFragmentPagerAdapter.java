package com.taldera.o2o.merchant.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class MCBaseFragmentPagerAdapter extends FragmentPagerAdapter {
	public MCBaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The app's pages load their data when they are told that they are visible, and need their activity then:
	 * the pages that this update adds are committed, and so attached, before the current one is told.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		finishUpdate(container);
		super.setPrimaryItem(container, position, object);
	}
}
