/*
 * Holds the child views of one unconfirmed-order row, looked up once and kept as the row's tag,
 * plus the adapter that created it.
 */
package com.taldera.o2o.merchant.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderUnconfirmedAdapterHolder {

	TextView name, phone, time, address, message, sendTime, id, count, pay_count;
	Button invalid, confirm;

	LinearLayout goodsList, phone_ll;
	final OrderUnconfirmedAdapter adapter;

	OrderUnconfirmedAdapterHolder(OrderUnconfirmedAdapter adapter) {
		this.adapter = adapter;
	}
}
