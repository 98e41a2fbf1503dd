package com.taldera.o2o.merchant.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;

import java.util.List;

/**
 * Serves pages straight from the list passed in. The list is held by reference, so the page count
 * follows its size.
 */
class Main_OrderFragment$MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
	
	private List<Fragment> list;
	final Main_OrderFragment fragment;

	public Main_OrderFragment$MyFragmentPagerAdapter(final Main_OrderFragment fragemnt, FragmentManager fm, List list) {
		super(fm);
		fragment = fragemnt;
		this.list = list;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	public Fragment getItem(int arg0) {
		// The pager only asks for indexes in 0..getCount()-1.
		return (Fragment) list.get(arg0);
	}

	public int getCount() {
		return list.size();
	}
}
