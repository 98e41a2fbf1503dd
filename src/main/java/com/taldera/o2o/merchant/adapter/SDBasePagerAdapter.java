/*
 * Subclasses supply getView, and instantiateItem calls it with a null convertView, so each page is
 * built afresh. The page view is added to the container and returned as the page's key. That is
 * why isViewFromObject compares by identity and destroyItem can cast the key back to a View to
 * remove it. A null list counts as zero pages.
 */
package com.taldera.o2o.merchant.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A PagerAdapter over a list: each page is the view that getView makes for its position.
 */
public abstract class SDBasePagerAdapter<T> extends PagerAdapter {
	protected List<T> mListModel;
	protected Activity mActivity;

	public SDBasePagerAdapter(List<T> listModel, Activity activity) {
		mListModel = listModel;
		mActivity = activity;
	}

	/**
	 * Indexes the list directly, so callers must pass a position below getCount.
	 */
	public T getItemModel(int position) {
		return mListModel.get(position);
	}

	/**
	 * This class only ever passes null for convertView, so implementations must build and return a
	 * new view.
	 */
	public abstract View getView(View convertView, int position);

	@Override
	public int getCount() {
		return mListModel == null ? 0 : mListModel.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(null, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
