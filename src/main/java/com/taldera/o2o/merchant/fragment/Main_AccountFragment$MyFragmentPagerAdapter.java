package com.taldera.o2o.merchant.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;

import java.util.List;

class Main_AccountFragment$MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
    final Main_AccountFragment fragment;
    private List<Fragment> list;

    /**
     * The list is stored, not copied; its order is the page order.
     */
    public Main_AccountFragment$MyFragmentPagerAdapter(Main_AccountFragment fragment, FragmentManager fm, List list) {
        super(fm);
        this.fragment = fragment;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Always returns the same fragment instance held in list for each position.
     */
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        super.destroyItem(container, position, object);
    }
}
