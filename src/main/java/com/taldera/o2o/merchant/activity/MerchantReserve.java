/*
 * Shows the activity_merchant_reserve layout and has no other behavior.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Bundle;

public class MerchantReserve extends MCBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_reserve);
	}
}
