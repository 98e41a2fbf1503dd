/*
 * Shows each DistributeClassifyModel as one row holding only its getTitle_show() text, and reuses
 * recycled rows through a Holder kept in the view's tag.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.DistributeClassifyModel;

import java.util.List;

public class DistributeClassifyAdapter extends MCBaseAdapter<DistributeClassifyModel> {

	public DistributeClassifyAdapter(Context context,
			List<DistributeClassifyModel> list) {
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

		// Rewritten on every bind, so a recycled row never shows the title of the row it held
		// before.
		setTextViewText(holder.tv, list.get(position).getTitle_show());
		return convertView;
	}

	class Holder {
		TextView tv;
	}

}
