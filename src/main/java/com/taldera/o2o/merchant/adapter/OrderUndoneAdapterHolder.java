/*
 * Holds the child views of one undone-order row, including the send button, the tip and both
 * layout sections, so a recycled row skips repeated lookups.
 */
package com.taldera.o2o.merchant.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderUndoneAdapterHolder {

	TextView name, phone, time, address, message, sendTime, id, count, pay_count;
	Button sendOut;
	TextView tips;
	LinearLayout goodsList, unconfirmed_ll, undone_ll, phone_ll;
	final OrderUndoneAdapter adapter;

	OrderUndoneAdapterHolder(OrderUndoneAdapter adapter) {
		this.adapter = adapter;
	}
}
