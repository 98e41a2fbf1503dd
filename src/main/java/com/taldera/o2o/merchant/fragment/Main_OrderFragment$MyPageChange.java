package com.taldera.o2o.merchant.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

class Main_OrderFragment$MyPageChange
implements OnPageChangeListener {

	Main_OrderFragment$MyPageChange(final Main_OrderFragment fragemnt) {
		super();
		
		fragment = fragemnt;
	}

	final Main_OrderFragment fragment;

	        public void onPageScrollStateChanged(int arg0) {
	}

	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	        public void onPageSelected(int arg0) {
	    // Indexes outside the four tabs are ignored.
	    if (arg0 >= 4 || arg0 < 0)
	        return;
	    // Enable every tab, then disable the selected one, so the selected tab is the only
	    // disabled one.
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
	    // Slides the indicator from the previous tab to the new one. For example, at 1080px going
	    // from tab 1 to 3 gives 270 to 810. Fill-after keeps it at the end position.
	    fragment.ta = new TranslateAnimation((fragment.dm.widthPixels * fragment.position) / 4, (fragment.dm.widthPixels * arg0) / 4, 0.0F, 0.0F);
	    fragment.ta.setFillAfter(true);
	    fragment.ta.setDuration(200L);
	    fragment.iv_line.startAnimation(fragment.ta);
	    // Stored after building the animation, because it is the start point of the next one.
	    fragment.position = arg0;
	}
}
