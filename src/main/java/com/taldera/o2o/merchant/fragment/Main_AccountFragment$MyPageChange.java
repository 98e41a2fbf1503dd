package com.taldera.o2o.merchant.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.TranslateAnimation;

class Main_AccountFragment$MyPageChange implements OnPageChangeListener {
    final Main_AccountFragment fragment;

    Main_AccountFragment$MyPageChange(Main_AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int j) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // three tabs
        if (arg0 >= 3 || arg0 < 0) {
            return;
        }
        for (int i = 0; i < fragment.ll_tab.getChildCount(); i++) {
            fragment.ll_tab.getChildAt(i).setEnabled(true);
        }
        // The selected tab is marked by disabling it, after all tabs have been enabled again.
        fragment.ll_tab.getChildAt(arg0).setEnabled(false);
        // Slides between thirds of the screen, e.g. with width 1080, going from page 0 to page 2
        // moves from 0 to 720 px.
        fragment.ta = new TranslateAnimation(fragment.dm.widthPixels * fragment.position
                / 3, fragment.dm.widthPixels * arg0 / 3, 0, 0);
        fragment.ta.setFillAfter(true);
        fragment.ta.setDuration(200);
        fragment.iv_line.startAnimation(fragment.ta);
        // Updated only after the animation is built, because the start offset needs the previous
        // index.
        fragment.position = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
