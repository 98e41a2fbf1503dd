/*
 * Hosts the account section: a three-page ViewPager holding report, bills and unsettled bills
 * child fragments, a row of tab views that select pages when clicked, and an underline image that
 * slides under the selected tab. MyOnClick turns a tab click into setCurrentItem. MyPageChange
 * enables every tab except the selected one and animates the underline from the old page's slot to
 * the new one. A history view opens WithdrawHistory.
 */
package com.taldera.o2o.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.WithdrawHistory;
import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Main_AccountFragment extends MCBaseFragment {
    ViewPager vp_content;
    ImageView iv_line;
    LinearLayout ll_tab;

    TranslateAnimation ta;
    /**
     * Page whose slot the underline currently sits under. It starts at 0 and is updated after each
     * animation starts, so it becomes the start slot of the next animation.
     */
    int position = 0;
    DisplayMetrics dm;
    private View rootView;
    /**
     * The underline width and the slide offsets divide the screen width by this,
     * and onPageSelected ignores pages outside 0..TAB_COOUNT-1.
     */
    private final int TAB_COOUNT = 3;
    private List<Fragment> list;
    private MyFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_account, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);
        // With three pages, a limit of 2 keeps every page alive whichever page is current.
        vp_content.setOffscreenPageLimit(2);
        iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
        ll_tab = (LinearLayout) rootView.findViewById(R.id.ll_tab);

        dm = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        // Underline height is 2 dp converted to pixels and rounded. At density 3.0 this gives
        // (int) 6.5 = 6 px, and at 1.5 it gives (int) 3.5 = 3 px.
        int i = (int) (2 * dm.density + 0.5f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                dm.widthPixels / TAB_COOUNT, i);
        iv_line.setLayoutParams(lp);
        for (int j = 0; j < ll_tab.getChildCount(); j++) {
            // The child index j becomes the page index, so the order of ll_tab's children must
            // match the order of the pages added below.
            ll_tab.getChildAt(j).setOnClickListener(new MyOnClick(this, j));
        }
        list = new ArrayList<Fragment>();
        list.add(new Main_Account_ReportFragment());
        list.add(new Main_Account_BillsFragment());
        list.add(new Main_Account_UnsettledBillsFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyFragmentPagerAdapter(this, getChildFragmentManager(), list);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(new MyPageChange(this));
        rootView.findViewById(R.id.main_account_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, WithdrawHistory.class));
            }
        });
    }

    static class MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
        final Main_AccountFragment fragment;
        private List<Fragment> list;

        public MyFragmentPagerAdapter(Main_AccountFragment fragment, FragmentManager fm, List list) {
            super(fm);
            this.fragment = fragment;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        /**
         * Returns the instance built in initView for that position rather than creating a new one.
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

    static class MyOnClick implements View.OnClickListener {
        final Main_AccountFragment fragment;
        /**
         * Page this tab selects, equal to its child index in ll_tab.
         */
        private int position = -1;

        public MyOnClick(Main_AccountFragment fragment, int i) {
            this.fragment = fragment;
            position = i;
        }

        @Override
        public void onClick(View arg0) {
            fragment.vp_content.setCurrentItem(position);
        }

    }

    static class MyPageChange implements ViewPager.OnPageChangeListener {
        final Main_AccountFragment fragment;

        MyPageChange(Main_AccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int i, float v, int j) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // three tabs
            if (arg0 >= fragment.TAB_COOUNT || arg0 < 0) {
                return;
            }
            for (int i = 0; i < fragment.ll_tab.getChildCount(); i++) {
                // All tabs are enabled first and then the selected one is disabled, so it ends up
                // as the only disabled tab.
                fragment.ll_tab.getChildAt(i).setEnabled(true);
            }
            fragment.ll_tab.getChildAt(arg0).setEnabled(false);
            // The animation runs from the old slot to the new one. On a 1080 px screen, going from
            // page 0 to page 2 moves from x 0 to 1080*2/3 = 720. Multiplying before dividing keeps
            // integer precision.
            fragment.ta = new TranslateAnimation(fragment.dm.widthPixels * fragment.position
                    / fragment.TAB_COOUNT, fragment.dm.widthPixels * arg0 / fragment.TAB_COOUNT, 0, 0);
            // The view's layout position never moves, so fillAfter holds the underline at the end
            // offset after the 200 ms animation, and each new animation starts from an offset
            // recomputed from position.
            fragment.ta.setFillAfter(true);
            fragment.ta.setDuration(200);
            fragment.iv_line.startAnimation(fragment.ta);
            fragment.position = arg0;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }
}
