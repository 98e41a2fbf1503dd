/*
 * Lists PromotionClassify entries by name in the shared classify row layout, one TextView per row,
 * with recycled rows reusing the Holder kept in their tag.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.PromotionClassifyModel.PromotionClassify;

import java.util.List;

public class DistributePromoteClassifyAdapter extends
		MCBaseAdapter<PromotionClassify> {

	public DistributePromoteClassifyAdapter(Context context,
			List<PromotionClassify> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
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

		// Set on every bind, so a reused row drops its previous text.
		setTextViewText(holder.tv, list.get(position).name);
		return convertView;
	}

	class Holder {
		TextView tv;
	}

}
