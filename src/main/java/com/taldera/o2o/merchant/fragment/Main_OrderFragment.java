/*
 * Order screen with four tabs in ll_tab above a ViewPager of four child fragments, plus an
 * indicator bar iv_line one quarter of the screen wide. A tab tap moves the pager through
 * MyOnClick. Each page change runs MyPageChange: the selected tab's view is disabled, the others
 * are enabled, and the bar slides from the old position to the new one, which is stored in
 * position. Badge events set the counts shown on the first and fourth tabs. onResume jumps to a
 * tab saved in MCApplication when a notification flag is set.
 */
package com.taldera.o2o.merchant.fragment;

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
import android.widget.TextView;

import com.e.a.Event;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class Main_OrderFragment extends MCBaseFragment {
	private View rootView;
	ViewPager vp_content;
	ImageView iv_line;
	LinearLayout ll_tab;
	private MyFragmentPagerAdapter adapter;
	private List<Fragment> list;
	int position = 0;
	TranslateAnimation ta;
	DisplayMetrics dm;
	private TextView unconfirmedBadge, exchangedBadge;
	/**
	 * Four tabs must match the four fragments in list. The indicator width divides by this count,
	 * and so do MyPageChange's bounds and offsets.
	 */
	private final int TAB_COOUNT = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_order, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);
		// ViewPager treats limits below 1 as 1, so neighbouring pages stay loaded.
		vp_content.setOffscreenPageLimit(0);
		iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
		ll_tab = (LinearLayout) rootView.findViewById(R.id.ll_tab);
		unconfirmedBadge = (TextView) rootView.findViewById(R.id.iv_notify_0);
		exchangedBadge = (TextView) rootView.findViewById(R.id.iv_notify_4);
		dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The bar is one tab wide and 2dp tall, rounded to pixels; e.g. 1080 px wide at density 3
		// gives 270 px by (int)6.5 = 6 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels / TAB_COOUNT,
				(int) (2 * dm.density + 0.5F));
		iv_line.setLayoutParams(lp);
		for (int i = 0; i < ll_tab.getChildCount(); i++) {
			// For the first and fourth tabs the click goes to the first child of the container;
			// the middle tabs are clicked directly. MyPageChange uses the same mapping to enable
			// and disable tabs.
			if (i == 0)
				((ViewGroup) ll_tab.getChildAt(0)).getChildAt(0)
						.setOnClickListener(new MyOnClick(this, i));
			else if (i == 3)
				((ViewGroup) ll_tab.getChildAt(3)).getChildAt(0)
						.setOnClickListener(new MyOnClick(this, i));
			else
				ll_tab.getChildAt(i).setOnClickListener(new MyOnClick(this, i));
		}
		// Order in this list is the tab index: 0 unconfirmed, 1 undone, 2 done, 3 exchanged.
		list = new ArrayList<Fragment>();
		list.add(new Main_Order_UnconfirmedFragment());
		list.add(new Main_Order_UndoneFragment());
		list.add(new Main_Order_DoneFragment());
		list.add(new Main_Order_ExchangedFragment());
		adapter = new MyFragmentPagerAdapter(this, getChildFragmentManager(), list);
		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(new MyPageChange(this));
	}

	@Override
	public void onEventMainThread(Event event) {
		// The event data is unboxed as an int count for both badge codes.
		int count = (Integer) event.getData();
		if (event.getCode() == Constant.UNCONFIRMED_BADGE) {// 未确认订单
			// A count of zero or less hides the badge, though its text is still set.
			if (count <= 0) {

				unconfirmedBadge.setText(String.valueOf(count));
				unconfirmedBadge.setVisibility(View.GONE);
			} else {
				unconfirmedBadge.setText(String.valueOf(count));
				unconfirmedBadge.setVisibility(View.VISIBLE);

			}
		} else if (event.getCode() == Constant.EXCHANGED_BADGE) {
			if (count <= 0) {

				exchangedBadge.setText(String.valueOf(count));
				exchangedBadge.setVisibility(View.GONE);
			} else {
				exchangedBadge.setText(String.valueOf(count));
				exchangedBadge.setVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		int item = MCApplication.getInstance().getOrderItem();
		// The jump happens only for a valid tab index while the notification flag is set. Both
		// values are then reset, so later resumes keep the current tab.
		if (item >= 0 && item < TAB_COOUNT
				&& MCApplication.getInstance().isNotification()) {
			vp_content.setCurrentItem(item);
			MCApplication.getInstance().setNotification(false);
			MCApplication.getInstance().setOrderItem(-1);
		}
	}

	static class MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {

		private List<Fragment> list;
		final Main_OrderFragment fragment;

		public MyFragmentPagerAdapter(final Main_OrderFragment fragment, FragmentManager fm, List list) {
			super(fm);
			this.fragment = fragment;
			this.list = list;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		public Fragment getItem(int arg0) {
			// Returns the same instances built in initView, so each position always maps to the
			// same fragment.
			return list.get(arg0);
		}

		public int getCount() {
			return list.size();
		}
	}

	static class MyOnClick implements View.OnClickListener {

		public MyOnClick(final Main_OrderFragment fragment, int position) {
			this.fragment = fragment;
			this.position = position;
		}

		final Main_OrderFragment fragment;
		private int position;

		public void onClick(View v) {
			fragment.vp_content.setCurrentItem(position);
		}
	}

	static class MyPageChange implements ViewPager.OnPageChangeListener {

		MyPageChange(final Main_OrderFragment fragment) {
			this.fragment = fragment;
		}

		final Main_OrderFragment fragment;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// Indexes outside the four tabs are ignored, which leaves position and the bar
			// unchanged.
			if (arg0 >= fragment.TAB_COOUNT || arg0 < 0)
				return;
			// All tabs are enabled first so that only the newly selected one ends up disabled,
			// marking it as current.
			for (int i = 0; i < fragment.ll_tab.getChildCount(); i++)
				if (i == 0)
					((ViewGroup)fragment.ll_tab.getChildAt(0)).getChildAt(0).setEnabled(true);
				else
				if (i == 3)
					((ViewGroup)fragment.ll_tab.getChildAt(3)).getChildAt(0).setEnabled(true);
				else
					fragment.ll_tab.getChildAt(i).setEnabled(true);

			if (arg0 == 0)
				((ViewGroup)fragment.ll_tab.getChildAt(0)).getChildAt(0).setEnabled(false);
			else
			if (arg0 == 3)
				((ViewGroup)fragment.ll_tab.getChildAt(3)).getChildAt(0).setEnabled(false);
			else
				fragment.ll_tab.getChildAt(arg0).setEnabled(false);
			// The bar slides from widthPixels*position/4 to widthPixels*arg0/4, multiplying before
			// dividing; e.g. 1080 px from tab 0 to tab 2 goes from 0 to 540. setFillAfter keeps it
			// at the end point, because the animation does not move the view's layout position.
			fragment.ta = new TranslateAnimation((fragment.dm.widthPixels * fragment.position) / fragment.TAB_COOUNT, (fragment.dm.widthPixels * arg0) / fragment.TAB_COOUNT, 0.0F, 0.0F);
			fragment.ta.setFillAfter(true);
			fragment.ta.setDuration(200L);
			fragment.iv_line.startAnimation(fragment.ta);
			// Stored so the next animation starts from this tab.
			fragment.position = arg0;
		}
	}
}
