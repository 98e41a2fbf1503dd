/*
 * Caches the views of one comment row, so they are looked up only when that row is first inflated.
 */
package com.taldera.o2o.merchant.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.taldera.o2o.merchant.view.FlowLayout;

/**
 * 
 * <p>
 * Description: GoodsDetailAdapter 的ViewHolder
 *
 */
class GoodsDetailHolder {

	RatingBar bar;
	TextView name;
	TextView time;
	TextView content;
	FlowLayout imgs;
}
