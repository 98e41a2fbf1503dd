package com.taldera.o2o.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Three account pages in a ViewPager, with an underline under the selected tab.
 */
public class Main_AccountFragment extends MCBaseFragment {
    ViewPager vp_content;
    ImageView iv_line;
    LinearLayout ll_tab;

    TranslateAnimation ta;
    int position = 0;
    DisplayMetrics dm;
    private View rootView;
    /**
     * The underline width is the screen width divided by this. onPageSelected uses the literal 3,
     * so both must change together.
     */
    private final int TAB_COOUNT = 3;
    private List<Fragment> list;
    private Main_AccountFragment$MyFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_account, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // recreate them.
        vp_content.setOffscreenPageLimit(2);
        iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
        ll_tab = (LinearLayout) rootView.findViewById(R.id.ll_tab);

        dm = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        // 2 dp converted to pixels and rounded, e.g. density 3.0 gives (int) 6.5 = 6.
        int i = (int) (2 * dm.density + 0.5f);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                dm.widthPixels / TAB_COOUNT, i);
        iv_line.setLayoutParams(lp);
        // Each tab's child index is its page index, so the ll_tab children must be in the same
        // order as list.
        for (int j = 0; j < ll_tab.getChildCount(); j++) {
            ll_tab.getChildAt(j).setOnClickListener(new Main_AccountFragment$MyOnClick(this, j));
        }
        list = new ArrayList<Fragment>();
        list.add(new Main_Account_ReportFragment());
        list.add(new Main_Account_BillsFragment());
        list.add(new Main_Account_UnsettledBillsFragment());
        adapter = new Main_AccountFragment$MyFragmentPagerAdapter(this, getChildFragmentManager(), list);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(new Main_AccountFragment$MyPageChange(this));
        rootView.findViewById(R.id.main_account_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, WithdrawHistory.class));
            }
        });
    }
}
