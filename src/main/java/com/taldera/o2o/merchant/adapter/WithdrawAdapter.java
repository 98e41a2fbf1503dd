/*
 * Binds each withdrawal record to a recycled account_withdraw_item row. The three TextViews are
 * found once per inflated row and kept in a Holder set as its tag, so a reused row skips the
 * lookups. Every bind rewrites all three fields, so no value from an earlier record stays visible.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.WithdrawBean.WithdrawList;

import java.util.List;

/**
 * Withdrawal records: time, amount and state (status "1" paid out, otherwise under review).
 */
public class WithdrawAdapter extends MCBaseAdapter<WithdrawList> {

	public WithdrawAdapter(Context context, List<WithdrawList> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = li.inflate(R.layout.account_withdraw_item, null);
			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.account_withdraw_time);
			holder.money = (TextView) convertView.findViewById(R.id.account_withdraw_money);
			holder.status = (TextView) convertView.findViewById(R.id.account_withdraw_status);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		WithdrawList item = list.get(position);
		setTextViewText(holder.time, item.create_time);
		setTextViewText(holder.money, formatMoney(item.money));
		// Only the exact string "1" counts as paid out; null, "0", "2" or a form such as "01" all
		// show as under review.
		setTextViewText(holder.status, "1".equals(item.status) ? "已提现" : "审核中");
		return convertView;
	}

	class Holder {
		TextView time;
		TextView money;
		TextView status;
	}
}
