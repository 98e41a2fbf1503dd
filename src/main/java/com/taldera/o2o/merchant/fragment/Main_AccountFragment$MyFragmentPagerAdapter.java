package com.taldera.o2o.merchant.fragment;

import android.support.v4.a.f;
import android.support.v4.app.FragmentManager;
import android.support.v4.a.x;
import android.view.ViewGroup;

import java.util.List;

class Main_AccountFragment$MyFragmentPagerAdapter extends x {
    final Main_AccountFragment fragment;
    private List<f> list;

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
    public f getItem(int position) {
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        super.destroyItem(container, position, object);
    }
}
