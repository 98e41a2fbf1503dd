/*
 * Hosts two goods lists, Main_GoodsCheckedFragment and Main_GoodsUncheckedFragment, in a
 * ViewPager, with a row of tab views and an underline image that slides beneath the selected tab.
 * initView sizes the underline, gives each tab a MyOnClick that moves the pager, and installs
 * MyPageChange. On each page selection, MyPageChange enables every tab but the selected one and
 * animates the underline from the old position to the new. The field position is the only state
 * the animations share between selections. The helper classes are static and reach the fragment's
 * views and fields through an explicit reference.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Main_GoodsFragment extends MCBaseFragment {
 
    private View rootView;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> list;
    ViewPager vp_content;
    ImageView iv_line;
    LinearLayout ll_tab;
    DisplayMetrics dm;
    /**
     * Index of the tab the underline currently sits under, used as the start of the next slide.
     */
    int position = 0;
    TranslateAnimation ta;
    /**
     * Both the underline's width and its animation offsets are screen width divided by this count.
     */
    private final int TAB_COOUNT = 2;

    private void initView() {
    	vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);
    	iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
    	ll_tab = (LinearLayout) rootView.findViewById(R.id.ll_tab);
    	dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Width is one tab's share of the screen, for example 1080 px / 2 = 540. Height is 2 dp
    	// rounded, for example density 3.0 gives 6.5, which truncates to 6 px.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels/TAB_COOUNT, (int) (2 * dm.density + 0.5f));
    	iv_line.setLayoutParams(params);
    	// Each child of ll_tab gets its own index, so the tab children must be in the same order
    	// as the pages in list.
    	for(int i = 0; i < ll_tab.getChildCount(); i ++) {
    		ll_tab.getChildAt(i).setOnClickListener(new MyOnClick(this, i));
    	}
    	
        list = new ArrayList<Fragment>();
        Main_GoodsCheckedFragment cf = new Main_GoodsCheckedFragment();
        Main_GoodsUncheckedFragment uf = new Main_GoodsUncheckedFragment();
        list.add(cf);
        list.add(uf);
        // The child fragment manager makes the two pages children of this fragment rather than of
        // the activity.
        adapter = new MyFragmentPagerAdapter(this, getChildFragmentManager(), list);
        vp_content.setAdapter(adapter);
        
        vp_content.setOnPageChangeListener(new MyPageChange(this));
        
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_goods, container, false);
        initView();
        return rootView;
    }
    
    static class MyPageChange implements OnPageChangeListener {

    	final Main_GoodsFragment mainFragment;

        MyPageChange(Main_GoodsFragment fragment) {
			this.mainFragment = fragment;
		}

        @Override
	    public void onPageScrollStateChanged(int state) {
	    }
        
        @Override
	    public void onPageScrolled(int i, float v, int i2) {
	    }

        @Override
	    public void onPageSelected(int i) {
	        // Indices outside 0..TAB_COOUNT-1 are ignored, leaving tab states and the underline
	        // untouched.
	        if(i >= mainFragment.TAB_COOUNT || i < 0) return;
	        for(int k = 0; k < mainFragment.ll_tab.getChildCount(); k ++) {
	    		mainFragment.ll_tab.getChildAt(k).setEnabled(true);
	    	}
	    	// After the loop, the selected tab is the only disabled child of ll_tab.
	    	mainFragment.ll_tab.getChildAt(i).setEnabled(false);
	    	//设置动画
	        mainFragment.ta = new TranslateAnimation(mainFragment.dm.widthPixels * mainFragment.position/mainFragment.TAB_COOUNT, mainFragment.dm.widthPixels * i/mainFragment.TAB_COOUNT, 0, 0);
	        // The underline's layout position never changes, so fill-after is what keeps it drawn
	        // at the end offset after the slide.
	        mainFragment.ta.setFillAfter(true);
	        mainFragment.ta.setDuration(200);
	        mainFragment.iv_line.startAnimation(mainFragment.ta);
	        // Updated only after the animation is built, so the next slide starts where this one
	        // ends.
	        mainFragment.position = i;
	    }
	}
    
    static class MyOnClick implements View.OnClickListener {

    	final Main_GoodsFragment mainFragment;
    	
    	/**
    	 * The -1 default is always replaced by the constructor's argument.
    	 */
    	private int position  = -1;
    	public MyOnClick(Main_GoodsFragment fragment, int position) {
    		this.mainFragment = fragment;
			this.position = position;
		}
    	
		@Override
		public void onClick(View v) {
			mainFragment.vp_content.setCurrentItem(position);
		}
    
    }
    /**
     * 适配器
     *
     */
    static class MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
        private List<Fragment> list;
        final Main_GoodsFragment mainFragment;
        /**
         * The raw List is the fragment's own page list, kept as given and read by getCount and
         * getItem.
         */
        public MyFragmentPagerAdapter(Main_GoodsFragment fragment, FragmentManager fm, List list) {
            super(fm);
            this.mainFragment = fragment;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView rather than creating new fragments.
            return list.get(position);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Only delegates to the base adapter's behavior.
        	super.destroyItem(container, position, object);
        }
    }
    
}
