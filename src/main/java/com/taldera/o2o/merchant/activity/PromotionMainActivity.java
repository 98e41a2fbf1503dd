/*
 * Shows the promotions screen: a ViewPager holding PromotionCheckedFragment and
 * PromotionUncheckedFragment under a row of tabs with a sliding underline. onCreate sets the title
 * and a right-hand publish menu that opens DistributePromotionActivity, then initView sizes the
 * underline to one tab's width, wires each tab to its page, and attaches the adapter and the page
 * listener. A tab click only changes the pager's current item. The page listener then disables the
 * selected tab, slides the underline from the stored position to the new page, and saves the new
 * index in position.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.adapter.MCBaseFragmentPagerAdapter;
import com.taldera.o2o.merchant.fragment.PromotionCheckedFragment;
import com.taldera.o2o.merchant.fragment.PromotionUncheckedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销信息活动主窗体
 */
public class PromotionMainActivity extends MCBaseFragmentActivity{	
	ViewPager vp_content;
	ImageView iv_line;
	LinearLayout ll_tab;
	private MyFragmentPagerAdapter adapter;
	private List<Fragment> list;
	DisplayMetrics dm;
	TranslateAnimation ta;
	/**
	 * Index of the page the underline currently sits under; it is the start point of the next
	 * underline animation.
	 */
	int position=0;
	/**
	 * Number of tabs; the screen width is divided by it both to size the underline and to compute
	 * its offsets.
	 */
	private final int TAB_COOUNT=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_promotion_main);
		initTitle(res.getString(R.string.promotion));
		TextView tvMenuRight=(TextView) findViewById(R.id.tv_menu_right);
		tvMenuRight.setText("发布");
		tvMenuRight.setVisibility(View.VISIBLE);
		tvMenuRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//发布
				Intent i_distribute=new Intent(context,DistributePromotionActivity.class);
				i_distribute.putExtra(DistributePromotionActivity.CONTROL_TYPE, 0);
				startActivity(i_distribute);				
			}

		});
		initView();
	}
	
	private void initView() {
		vp_content=(ViewPager) findViewById(R.id.vp_content);
		iv_line=(ImageView) findViewById(R.id.iv_line);
		ll_tab=(LinearLayout) findViewById(R.id.ll_tab);
		
		//动态修改line的宽度
		dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 1080-pixel-wide screen this gives a 540-pixel underline.
		int width=dm.widthPixels/TAB_COOUNT;
		// The height is 2dp in pixels, rounded by adding 0.5 before truncating; at density 3 that
		// is 6.5, which becomes 6.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,(int)(2*dm.density+0.5f));
		iv_line.setLayoutParams(lp);
		
		for(int i=0;i<ll_tab.getChildCount();i++){
			// Child index i is used as the page index, so the tab order in the layout must match
			// the fragment order below.
			ll_tab.getChildAt(i).setOnClickListener(new MyOnClick(this,i));
		}
				
		//viewpager内容
		list = new ArrayList<Fragment>();
		// The list order fixes the page indices: 0 is this fragment, 1 is the next.
		list.add(new PromotionCheckedFragment());
		list.add(new PromotionUncheckedFragment());
				
		adapter = new MyFragmentPagerAdapter(this,getSupportFragmentManager(),list);
        
		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(new MyPageChange(this));
	}
	
	class MyOnClick implements View.OnClickListener{
		final PromotionMainActivity activity;
		private int position=-1;
		public MyOnClick(PromotionMainActivity activity,int position) {
			this.activity=activity;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Changing the page makes the pager call MyPageChange.onPageSelected, which updates
			// the tabs and the underline.
			activity.vp_content.setCurrentItem(position);
		}
	}
	
	class MyFragmentPagerAdapter extends MCBaseFragmentPagerAdapter {
		final PromotionMainActivity activity;
		private List<Fragment> list;

		public MyFragmentPagerAdapter(PromotionMainActivity activity,FragmentManager fm,List list) {
			super(fm);
			this.activity=activity;
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			 super.destroyItem(container, position, object);  
		}
	}
	
	class MyPageChange implements OnPageChangeListener {
		final PromotionMainActivity activity;
		MyPageChange(PromotionMainActivity activity){
			this.activity=activity;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Indices outside 0 to TAB_COOUNT-1 are ignored, so getChildAt below stays in range.
			if (arg0<TAB_COOUNT&&arg0>=0){				
				for(int i=0;i<activity.ll_tab.getChildCount();i++){
					activity.ll_tab.getChildAt(i).setEnabled(true);
				}
				// Every tab is re-enabled first, then only the selected one is disabled.
				activity.ll_tab.getChildAt(arg0).setEnabled(false);
				// The animation runs from the old page offset to the new one; with a 1080-pixel
				// width, moving from page 0 to page 1 runs from x=0 to x=540.
				activity.ta=new TranslateAnimation(activity.position*dm.widthPixels/TAB_COOUNT,arg0*dm.widthPixels/TAB_COOUNT,0,0);
				// The line stays at the end offset after the animation, which is why position must
				// be updated before the next move.
				activity.ta.setFillAfter(true);
				activity.ta.setDuration(200);
				activity.iv_line.startAnimation(activity.ta);
				activity.position=arg0;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
	
	
}
