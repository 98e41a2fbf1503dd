/*
 * Binds coupon models to list rows and opens DistributeCouponActivity for the tapped coupon. The
 * isChecked flag, fixed at construction, both hides the tag view and picks control_type 1 instead
 * of 2 for every row.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.DistributeCouponActivity;
import com.taldera.o2o.merchant.entities.CouponBaseModel.CouponModel;

import java.util.List;

public class CouponAdapter extends MCBaseAdapter<CouponModel> {

	boolean isChecked;

	public CouponAdapter(Context context, List<CouponModel> list,
			boolean isChecked) {
		super(context, list);

		this.isChecked = isChecked;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Rows are inflated only when no recycled view is passed in; the Holder stored as the
		// view's tag saves the findViewById lookups when a row is reused.
		if (convertView == null) {

			convertView = li.inflate(R.layout.coupon_list_item, null);
			holder = new Holder();

			holder.title = (TextView) convertView
					.findViewById(R.id.coupin_list_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.coupin_list_content);
			holder.tag = (TextView) convertView
					.findViewById(R.id.coupin_list_tag);
			holder.price = (TextView) convertView
					.findViewById(R.id.coupin_list_price);
			holder.about = (TextView) convertView
					.findViewById(R.id.coupin_list_yei);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.coupin_list_item_ll);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		// Example: positions 0 and 2 get home_item_bg1, and 1 and 3 get home_item_bg2; both
		// branches set a colour, so a recycled row never keeps its old one.
		if (position % 2 == 0) {
			holder.ll.setBackgroundColor(r.getColor(	R.color.home_item_bg1	));
		} else {
			holder.ll.setBackgroundColor(r.getColor(	R.color.home_item_bg2	));
		}

		setTextViewText(holder.title, list.get(position).name);
		setTextViewText(holder.price, list.get(position).youhui_value);
		setTextViewText(holder.about, list.get(position).use_limit);
		setTextViewText(holder.content, list.get(position).use_time);

		if (isChecked) {
			holder.tag.setVisibility(View.GONE);
		} else {
			holder.tag.setVisibility(View.VISIBLE);
		}

		// Held final so the listener created on this bind sends this position's coupon; the next
		// bind of the same view replaces the listener with a new one.
		final CouponModel item = (CouponModel) getItem(position);

		// 设置点击事件
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						DistributeCouponActivity.class);

				// CouponModel must be Serializable or Parcelable for this putExtra overload to
				// apply.
				intent.putExtra("edit_model", item);
				if (isChecked) {
					intent.putExtra("control_type", 1);
				} else {
					intent.putExtra("control_type", 2);
				}

				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class Holder {
		TextView title;
		TextView content;
		TextView tag;
		TextView price;
		TextView about;
		LinearLayout ll;
	}

}
