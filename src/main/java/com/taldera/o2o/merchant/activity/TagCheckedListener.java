/*
 * Copies a tag checkbox's state into the activity's tagList entry at a fixed position, so
 * getSeclectedDealTag later sees the user's choice.
 */
package com.taldera.o2o.merchant.activity;

import android.widget.CompoundButton;

class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DistributeGoodsActivity activity;
	private final int position;

	TagCheckedListener(DistributeGoodsActivity activity, int position) {
		this.activity = activity;
	    this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.tagList.get(position).setIs_check(isChecked);
	}
}
