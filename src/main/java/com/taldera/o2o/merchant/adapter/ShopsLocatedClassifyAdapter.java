/*
 * Fills a spinner with ShopsLocatedCateModel entries in the distribute_classify_list_item layout.
 * When a row is passed in for reuse it is kept, and when none is, a new one is inflated. Its
 * TextView is then found again and given the name at this position, so no stale text survives
 * recycling.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel.ShopsLocatedCateModel;

import java.util.List;

/**
 * Spinner adapter showing each item's name; the same row serves the drop-down.
 */
public class ShopsLocatedClassifyAdapter extends MCBaseAdapter<ShopsLocatedCateModel> {

	public ShopsLocatedClassifyAdapter(Context context, List<ShopsLocatedCateModel> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.distribute_classify_list_item, null);
		}
		setTextViewText((TextView) convertView.findViewById(R.id.distribute_classify_list_item_tv),
				list.get(position).name);
		return convertView;
	}
}
