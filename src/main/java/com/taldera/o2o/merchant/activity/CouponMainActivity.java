/*
 * Shows a two-page coupon screen: a ViewPager holds a CouponCheckedFragment as page 0 and a
 * CouponUncheckedFragment as page 1, with a row of tab views and a sliding underline above it. A
 * tab click moves the pager. The pager's selection callback then sets which tabs are enabled and
 * slides the underline from the page stored in position. A title-bar action opens
 * DistributeCouponActivity.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;
import com.taldera.o2o.merchant.fragment.CouponCheckedFragment;
import com.taldera.o2o.merchant.fragment.CouponUncheckedFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponMainActivity extends MCBaseFragmentActivity {
	ViewPager vp_content;
	ImageView iv_line;
	LinearLayout ll_tab;
	TranslateAnimation ta;
	DisplayMetrics dm;
	
	/**
	 * Index of the page the underline currently sits under. It starts at 0 to match the pager's
	 * first page and is the start point of the next slide.
	 */
	int position = 0;
	private List<Fragment> list;
	private final int TAB_COOUNT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_main);
		initTitle(res.getString(R.string.coupon_main_coupon));
		TextView tv = (TextView) findViewById(R.id.myright);
		tv.setText("发布");
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DistributeCouponActivity.class);
				startActivity(intent);				
			}
		});
		initView();
	}
	
	private void initView(){
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The underline spans one tab and is 2 dp tall, rounded: on a 1080 px wide, density 3
		// screen it is 540 px wide and (int)6.5 = 6 px tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels / TAB_COOUNT, (int)(2*dm.density+0.5f));
		iv_line.setLayoutParams(params);
		// Each child of ll_tab is bound to the page with the same index, so the tab order must
		// match the order of the fragments added below.
		for (int i = 0;i<ll_tab.getChildCount();i++) {
			ll_tab.getChildAt(i).setOnClickListener(new MyOnClick(i));
		}
		
		list = new ArrayList<Fragment>();
		list.add(new CouponCheckedFragment());
		list.add(new CouponUncheckedFragment());
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(new MyPageChange());
		
	}
	
	private MyFragmentPagerAdapter adapter;
	private final static class MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
		private List<Fragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			
			this.list = list;
		}
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
	
	private class MyPageChange implements OnPageChangeListener{
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		public void onPageSelected(int arg0) {
			// Keeps getChildAt below within the two tab indices.
			if(arg0 >= TAB_COOUNT || arg0 < 0) {
				return;
			}
			for (int i=0;i<ll_tab.getChildCount();i++) {
				ll_tab.getChildAt(i).setEnabled(true);
			}
			// The selected tab is disabled while the others stay clickable.
			ll_tab.getChildAt(arg0).setEnabled(false);
			// Slides from the old page's offset to the new one: going from page 0 to page 1 on a
			// 1080 px screen moves x from 0 to 540. setFillAfter keeps the line at the end point,
			// and storing arg0 afterwards makes that point the start of the next slide.
			ta = new TranslateAnimation(dm.widthPixels*position/TAB_COOUNT, dm.widthPixels * arg0 / TAB_COOUNT, 0, 0);
			ta.setFillAfter(true);
			ta.setDuration(200);
			iv_line.startAnimation(ta);
			position = arg0;
		}
		
	}
	
	private class MyOnClick implements OnClickListener {
		/**
		 * The tab's own page index, separate from the activity's position field. setCurrentItem
		 * leaves the tab and underline updates to onPageSelected.
		 */
		private int position;
		public MyOnClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			vp_content.setCurrentItem(position);
		}
	}
}
