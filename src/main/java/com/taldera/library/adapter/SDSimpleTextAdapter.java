/*
 * Shows each list element as one centered line of black 16sp text with 14dp padding, and reuses
 * the TextView it is handed back. A null list counts as empty, and String.valueOf turns a null
 * element into the text "null".
 */
package com.taldera.library.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldera.library.utils.SDViewUtil;

import java.util.List;

/**
 * One line of text a row: String.valueOf(item).
 */
public class SDSimpleTextAdapter<T> extends BaseAdapter {
	protected List<T> mListModel;
	protected Activity mActivity;

	public SDSimpleTextAdapter(List<T> listModel, Activity activity) {
		this.mListModel = listModel;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mListModel == null ? 0 : mListModel.size();
	}

	/**
	 * Expects a non-null list and a position below getCount.
	 */
	@Override
	public T getItem(int position) {
		return mListModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		// Only a new view needs styling, since a recycled one already has it.
		if (tv == null) {
			tv = new TextView(mActivity);
			int padding = SDViewUtil.dp2px(14);
			tv.setPadding(padding, padding, padding, padding);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);
		}
		tv.setText(String.valueOf(getItem(position)));
		return tv;
	}
}
