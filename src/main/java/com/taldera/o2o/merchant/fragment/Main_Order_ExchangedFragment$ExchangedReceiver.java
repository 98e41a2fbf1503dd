package com.taldera.o2o.merchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Main_Order_ExchangedFragment$ExchangedReceiver extends BroadcastReceiver {

		final Main_Order_ExchangedFragment fragment;

		Main_Order_ExchangedFragment$ExchangedReceiver(Main_Order_ExchangedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with the fragment's flag action drops the loaded rows and requests
			// page 1 again.
			fragment.list.clear();
			fragment.page = 1;
			fragment.getData(fragment.page);
		}
	}
