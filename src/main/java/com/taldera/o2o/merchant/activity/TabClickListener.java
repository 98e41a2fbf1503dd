/*
 * Switches MainActivity's content area to the tab at a fixed position. One transaction hides every
 * fragment that already exists, then either creates and adds the target fragment on its first
 * visit or shows the existing one. The new fragment is stored back in the activity's field, so
 * later clicks reuse the same instance and keep its state. After the commit it re-enables every
 * tab, disables the clicked one, shows the publish button only on tab 1, and sets the title.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.taldera.o2o.merchant.fragment.Main_AccountFragment;
import com.taldera.o2o.merchant.fragment.Main_GoodsFragment;
import com.taldera.o2o.merchant.fragment.Main_MerchantFragment;
import com.taldera.o2o.merchant.fragment.Main_MoreFragment;
import com.taldera.o2o.merchant.fragment.Main_OrderFragment;

class TabClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; cases 0 to 4 of the switch and the five titleName entries cover the
	 * valid range.
	 */
	private int position = -1;
	final MainActivity owner;
	

	public TabClickListener(MainActivity activity, int position) {
		owner = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 获取Fragment的事务
		FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
		// Everything is hidden first, so that only the target is visible after the commit; the
		// later show in this same transaction undoes the hide for the target.
		if (owner.orderFragment != null) {
			ft.hide(owner.orderFragment);
		}
		if (owner.goodsFragment != null) {
			ft.hide(owner.goodsFragment);
		}
		if (owner.merchantFragment != null) {
			ft.hide(owner.merchantFragment);
		}
		if (owner.accountFragment != null) {
			ft.hide(owner.accountFragment);
		}
		if (owner.moreFragment != null) {
			ft.hide(owner.moreFragment);
		}
		switch (position) {
		case 0:// 首页订单 fragment
			// On the first visit the fragment is created and added with its tag; from then on the
			// field is non-null and it is only shown.
			if (owner.orderFragment == null) {
				owner.orderFragment = new Main_OrderFragment();
				ft.add(R.id.main_content, owner.orderFragment,
						owner.fragmentTag[0]);
			} else {
				ft.show(owner.orderFragment);
			}
			break;
		case 1:// 商品 fragment
			if (owner.goodsFragment == null) {
				owner.goodsFragment = new Main_GoodsFragment();
				ft.add(R.id.main_content, owner.goodsFragment,
						owner.fragmentTag[1]);
			} else {
				ft.show(owner.goodsFragment);
			}
			break;
		case 2:
			if (owner.merchantFragment == null) {
				owner.merchantFragment = new Main_MerchantFragment();
				ft.add(R.id.main_content, owner.merchantFragment,
						owner.fragmentTag[2]);
			} else {
				ft.show(owner.merchantFragment);
			}
			break;
		case 3:
			if (owner.accountFragment == null) {
				owner.accountFragment = new Main_AccountFragment();
				ft.add(R.id.main_content, owner.accountFragment,
						owner.fragmentTag[3]);
			} else {
				ft.show(owner.accountFragment);
			}
			break;
		case 4:
			if (owner.moreFragment == null) {
				owner.moreFragment = new Main_MoreFragment();
				ft.add(R.id.main_content, owner.moreFragment,
						owner.fragmentTag[4]);
			} else {
				ft.show(owner.moreFragment);
			}
			break;
		}
		ft.commit();
		// Every tab is enabled again, and then the clicked view is disabled, so the active tab
		// cannot fire again until another tab is chosen.
		for (int i = 0; i < owner.tabs.getChildCount(); i++) {
			owner.tabs.getChildAt(i).setEnabled(true);
		}
		v.setEnabled(false);
		// The publish button appears only for position 1, the goods tab.
		if (position == 1) {
			owner.titleRightTv.setVisibility(View.VISIBLE);
		} else {
			owner.titleRightTv.setVisibility(View.INVISIBLE);
		}
		owner.title_tv.setText(owner.titleName[position]);
	}

}
