/*
 * Binds each promotion to a recycled row that shows its name and use time, and turns the whole row
 * into a link to DistributePromotionActivity carrying the model. The one isChecked flag, given at
 * construction, decides both whether each row's tag shows and which control_type the opened screen
 * receives. So one adapter instance serves a single kind of list, and a list of each kind needs
 * its own adapter.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.DistributePromotionActivity;
import com.taldera.o2o.merchant.entities.PromotionBaseModel.PromotionModel;

import java.util.List;

/**
 * Lists promotions, like CouponAdapter: isChecked (online) hides the tag, and a row click opens the
 * promotion with control_type 1 (edit) when isChecked, else 2 (revoke).
 */
public class PromotionAdapter extends MCBaseAdapter<PromotionModel> {

	/**
	 * Assigned only in the constructor; read both when a row is bound and later when it is
	 * clicked.
	 */
	boolean isChecked;

	public PromotionAdapter(Context context, List<PromotionModel> list,
			boolean isChecked) {
		super(context, list);
		this.isChecked = isChecked;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row has its three TextViews looked up once and kept in a Holder set as the view's
		// tag. A recycled row gets them back through getTag, so nothing else may be stored as
		// these rows' tag.
		if (convertView == null) {
			convertView = li.inflate(R.layout.promotion_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.promotion_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.promotion_item_content);
			holder.tag = (TextView) convertView.findViewById(R.id.promotion_item_tag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// item is final so the click listener captures this position's model; the listener is
		// replaced on every bind, so a recycled row opens the promotion it now shows, not the
		// earlier one.
		final PromotionModel item = list.get(position);
		setTextViewText(holder.title, item.name);
		setTextViewText(holder.content, item.use_time);
		holder.tag.setVisibility(isChecked ? View.GONE : View.VISIBLE);

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DistributePromotionActivity.class);
				intent.putExtra("edit_model", item);
				intent.putExtra("control_type", isChecked ? 1 : 2);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView title;
		TextView content;
		TextView tag;
	}
}
