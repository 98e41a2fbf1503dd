/*
 * Shows each DistributeTagModel as a checkbox labelled with getValue() and writes every check
 * change straight back to that model's is_check flag, so the list models themselves hold the
 * current selection.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.DistributeTagModel;

import java.util.List;

public class DistributeTagAdapter extends MCBaseAdapter<DistributeTagModel> {

	public DistributeTagAdapter(Context context, List<DistributeTagModel> list) {
		super(context, list);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {

			holder = new Holder();
			convertView = li.inflate(R.layout.distribute_tag_list_item, null);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.item_distribute_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		setTextViewText(holder.cb, list.get(position).getValue());
		// Set before setChecked so that, on a recycled view, the change it fires updates this
		// position's model and not the one captured by the old listener.
		holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				list.get(position).setIs_check(isChecked);
			}
		});
		holder.cb.setChecked(list.get(position).isIs_check());

		return convertView;
	}

	class Holder {
		CheckBox cb;
	}

}
