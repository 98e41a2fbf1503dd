/*
 * Lists CouponEditType entries by name, one text per row, sharing the
 * distribute_classify_list_item layout and view id with the other classify adapters.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.CouponEditBaseModel.CouponEditType;

import java.util.List;

public class DistributeCouponClassifyAdapter extends
		MCBaseAdapter<CouponEditType> {

	public DistributeCouponClassifyAdapter(Context context,
			List<CouponEditType> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Inflation and the findViewById lookup happen only for a new row; a recycled row gets its
		// Holder back from the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = li.inflate(R.layout.distribute_classify_list_item,
					null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.distribute_classify_list_item_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		setTextViewText(holder.tv, list.get(position).name);
		return convertView;
	}

	class Holder {
		TextView tv;
	}

}
