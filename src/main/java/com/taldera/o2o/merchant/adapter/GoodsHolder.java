package com.taldera.o2o.merchant.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * <p>
 * Description:GoodsAdapter的ViewHolder
 *
 */
class GoodsHolder {

	/**
	 * Cached views of one item_goodsfragment row, reused through the view tag.
	 */
	ImageView icon; // 商品图标
	TextView name; // 商品名称
	TextView money; // 商品价格
	TextView describe; // 商品描述
	TextView sold; // 已售
	TextView count_tv; // 数量
	Button btn_count;
	Button btn_del;
	Button btn_edit;
	Button btn_upline; // 上下架

	GoodsHolder() {
	}
}
