/*
 * Shows goods or message entries, each with a checkbox, where checking one entry clears the rest.
 * Checking a box clears the isChecked flag on all models, marks the tapped one, stores its
 * position in checkedIndex and redraws the list so the other boxes turn off. getCheckedIndex
 * reports that position, or -1 when nothing is chosen.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.entities.DistributeMessageModel.DistributeMessageItemModel;

import java.util.List;

public class DistributeMessageChoiceDataAdapter extends
		MCBaseAdapter<DistributeMessageItemModel> {

	/**
	 * Fixed per adapter, so every recycled row has the same layout; only the goods layout has an
	 * icon, so holder.icon stays null for message rows and is read only when isGoods is true.
	 */
	private boolean isGoods;
	int checkedIndex;

	public DistributeMessageChoiceDataAdapter(Context context,
			List<DistributeMessageItemModel> list, boolean isGoods) {
		super(context, list);

		this.isGoods = isGoods;
		// -1 means no entry is selected.
		this.checkedIndex = -1;
	}

	final void uncheckedAll() {
		for (int i = 0; i < getCount(); i++) {
			list.get(i).isChecked = false;
		}
	}

	public int getCheckedIndex() {
		return this.checkedIndex;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			if (isGoods) {
				convertView = li.inflate(
						R.layout.distribute_message_data_item_good, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.distribute_message_data_item_good_icon);
			} else {
				convertView = li.inflate(
						R.layout.distribute_message_data_item_msg, null);
			}
			holder.name = (TextView) convertView
					.findViewById(R.id.distribute_message_data_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.distribute_message_data_item_time);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.distribute_message_data_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		DistributeMessageItemModel m = (DistributeMessageItemModel) getItem(position);

		setTextViewText(holder.name, m.name);
		setTextViewText(holder.time, m.msg);

		// 设置图片
		if (isGoods) {
			ImgUtils.showImgByNet(holder.icon, m.icon);
		}

		// The listener is replaced before setChecked below, so the change that call fires is
		// applied to this position rather than to the row the view showed before.
		holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					uncheckedAll();
					checkedIndex = position;
					list.get(position).isChecked = true;
					notifyDataSetChanged();

				} else if (checkedIndex == position) {
					// rebinding a recycled row must not clear another row's selection
					checkedIndex = -1;
					list.get(position).isChecked = false;
				}
			}
		});

		holder.cb.setChecked(m.isChecked);

		return convertView;
	}

	class Holder {
		TextView name;
		TextView time;
		CheckBox cb;
		ImageView icon;
	}

}
