package com.taldera.library.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mListModel that keeps the selected models in mListSelectedModel: in SINGLE
 * mode selecting one drops the others, in MULTI mode each is selected on its own.
 */
public abstract class SDBaseAdapter<T> extends BaseAdapter {
	protected List<T> mListModel;
	protected List<T> mListSelectedModel = new ArrayList<T>();
	protected Activity mActivity;
	protected LayoutInflater mInflater;
	private EnumAdapterMode mMode = EnumAdapterMode.SINGLE;

	public SDBaseAdapter(List<T> listModel, Activity activity) {
		mListModel = listModel;
		mActivity = activity;
		mInflater = activity.getLayoutInflater();
	}

	public void setmMode(EnumAdapterMode mode) {
		mMode = mode;
	}

	public List<T> getmListSelectedModel() {
		return mListSelectedModel;
	}

	@Override
	public int getCount() {
		return mListModel == null ? 0 : mListModel.size();
	}

	/** Null when the position is out of range. */
	@Override
	public T getItem(int position) {
		return position >= 0 && position < getCount() ? mListModel.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateData(List<T> listModel) {
		mListModel = listModel;
		notifyDataSetChanged();
	}

	public void setmSelectedPosition(int position, boolean selected) {
		T model = getItem(position);
		if (model == null) {
			return;
		}
		if (selected && mMode == EnumAdapterMode.SINGLE) {
			for (int i = 0; i < getCount(); i++) {
				if (i != position && mListSelectedModel.remove(getItem(i))) {
					onSelectedChange(i, false, false);
				}
			}
		}
		if (!selected) {
			mListSelectedModel.remove(model);
		} else if (!mListSelectedModel.contains(model)) {
			mListSelectedModel.add(model);
		}
		onSelectedChange(position, selected, true);
		notifyDataSetChanged();
	}

	/**
	 * Called for each position whose selection changes; isChecked is true for the position that
	 * was set, false for one that SINGLE mode drops.
	 */
	protected void onSelectedChange(int position, boolean isSelected, boolean isChecked) {
	}

	/** Hook that subclasses call at the end of getView. */
	protected void getViewUpdate(int position, View convertView, ViewGroup parent) {
	}

	public enum EnumAdapterMode {
		SINGLE, MULTI
	}
}
