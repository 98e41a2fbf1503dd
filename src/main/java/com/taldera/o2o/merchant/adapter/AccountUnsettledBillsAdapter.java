/*
 * Adapter that shows each unsettled bill as an order number, a creation date and a formatted
 * amount, using the inherited inflater, list and text helpers. Rows have no click handling.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.AccountUnsettledBillsItemModel;

import java.util.List;

public class AccountUnsettledBillsAdapter extends
		MCBaseAdapter<AccountUnsettledBillsItemModel> {
	public AccountUnsettledBillsAdapter(Context context,
			List<AccountUnsettledBillsItemModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// The holder is cached as the view tag, so recycled rows reuse the looked-up
			// TextViews.
			holder = new Holder(this);
			convertView = li.inflate(
					R.layout.adapter_account_unsettled_bills_item, null);
			holder.sn = (TextView) convertView.findViewById(R.id.sn);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AccountUnsettledBillsItemModel mp = list.get(positon);
		// Only the amount goes through formatMoney; the date and order number are shown as stored.
		setTextViewText(holder.price, formatMoney(mp.getMoney()));
		setTextViewText(holder.time, mp.getCreate_date());
		setTextViewText(holder.sn, mp.getOrder_sn());
		return convertView;
	}

	static class Holder {
		final AccountUnsettledBillsAdapter adapter;
		TextView time; // 时间
		TextView price; // 金额
		TextView sn; // 订单号

		Holder(AccountUnsettledBillsAdapter adapter) {
			this.adapter = adapter;
		}

	}
}
