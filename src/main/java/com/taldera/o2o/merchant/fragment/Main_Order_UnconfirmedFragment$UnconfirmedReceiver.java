package com.taldera.o2o.merchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Main_Order_UnconfirmedFragment$UnconfirmedReceiver extends BroadcastReceiver {

		final Main_Order_UnconfirmedFragment fragment;

		Main_Order_UnconfirmedFragment$UnconfirmedReceiver(Main_Order_UnconfirmedFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with the flag action clears the loaded rows and requests page 1 again
			// for this fragment.
			fragment.list.clear();
			fragment.page = 1;
			fragment.getData(fragment.page);
		}

	}
