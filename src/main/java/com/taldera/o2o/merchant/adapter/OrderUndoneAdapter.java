/*
 * Backs a list of orders still to be delivered. It reuses the unconfirmed list's row layout but
 * shows only its delivery section. Each row shows a send button or a tip, depending on
 * is_enable_delivery. Tapping send shows a loading dialog, stores the row position in clickItem
 * and posts a do_delivery request through getData. The callback maps the JSON reply to handler
 * messages. On success the handler sets that order's is_enable_delivery to 0 and redraws, so the
 * row switches from the button to the tip.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.OrderBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUndoneAdapter extends MCBaseAdapter<OrderBean> {

	public OrderUndoneAdapter(Context context, List<OrderBean> list) {
		super(context, list);
	}

	/**
	 * Position of the row whose send button started the current request; the handler uses it to
	 * find the order to mark as sent.
	 */
	int clickItem = -1;

	/**
	 * Status 1 becomes empty message 0. Any other status is sent as message 1 with the server's
	 * info text in obj. Network failures and unparseable replies are handed to TipsUtils.netError
	 * and TipsUtils.jsonParseError along with this handler.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String content) {
			TipsUtils.netError(mch, content);
		}

		@Override
		public void onSuccess(String content) {
			try {
				JSONObject js = new JSONObject(content);
				if (js.getInt("status") == 1) {
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = js.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);

			}
		}
	};

	/**
	 * Builds the do_delivery request under ctl uc_order for order_id, with the user's session id
	 * and r_type 1, and posts it. The result arrives later in callBack, and the caller shows the
	 * loading dialog beforehand.
	 */
	final void getData(final String order_id) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		map.put("act", "do_delivery");
		map.put("ctl", "uc_order");
		map.put("order_id", order_id);
		map.put("r_type", "1");

		NetUtils.requestPost(map, callBack);
	}

	/**
	 * Closes the loading dialog for every message before acting on it.
	 */
	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:
				// Changes the bean in place instead of removing it. After notifyDataSetChanged,
				// the next getView call sees 0 and swaps the send button for the tip text.
				list.get(clickItem).is_enable_delivery = 0;
				notifyDataSetChanged();

				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;

			}
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		OrderUndoneAdapterHolder holder = null;

		if (convertView == null) {
			holder = new OrderUndoneAdapterHolder(this);

			convertView = li.inflate(R.layout.order_item_undo, null);

			holder.id = (TextView) convertView.findViewById(R.id.order_id);
			holder.count = (TextView) convertView.findViewById(R.id.order_price);
			holder.pay_count = (TextView) convertView.findViewById(R.id.order_paid_price);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.sendTime = (TextView) convertView.findViewById(R.id.time_send);
			holder.message = (TextView) convertView.findViewById(R.id.mc_message);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.goodsList = (LinearLayout) convertView
					.findViewById(R.id.goods_list_item);
			holder.unconfirmed_ll = (LinearLayout) convertView
					.findViewById(R.id.unconfirmed);
			holder.undone_ll = (LinearLayout) convertView.findViewById(R.id.undone);
			holder.sendOut = (Button) convertView.findViewById(R.id.send);
			holder.tips = (TextView) convertView.findViewById(R.id.tips);

			holder.phone_ll = (LinearLayout) convertView.findViewById(R.id.phone_ll);
			convertView.setTag(holder);
		} else {
			holder = (OrderUndoneAdapterHolder) convertView.getTag();
		}

		// The shared layout holds both sections. Because rows are reused, each bind hides the
		// unconfirmed section and shows the undone one.
		holder.unconfirmed_ll.setVisibility(View.GONE);
		holder.undone_ll.setVisibility(View.VISIBLE);

		OrderBean bean = list.get(position);

		holder.id.setText(bean.order_sn);
		holder.count.setText(r.getString(R.string.moneyflag)
				+ Utils.formatMoney(bean.total_price));
		holder.pay_count.setText(r.getString(R.string.moneyflag)
				+ Utils.formatMoney(bean.balance_total_price));
		holder.name.setText(bean.orderData.get(0).consignee);
		// Contact fields come from the first orderData entry, so orderData must not be empty. The
		// mobile is copied into a final local so the dial listener can capture it.
		final String mobile = bean.orderData.get(0).mobile;

		holder.phone.setText(mobile);

		holder.address.setText(r.getString(R.string.order_address)
				+ bean.orderData.get(0).address);
		holder.time.setText(r.getString(R.string.time_flag) + bean.create_time);
		if (TextUtils.isEmpty(bean.memo)) {
			holder.message.setVisibility(View.GONE);
		} else {
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText(r.getString(R.string.flag_message)
					+ bean.memo);
		}

		if (bean.orderData.get(0).delivery_time != null
				&& !TextUtils.isEmpty(bean.orderData.get(0).delivery_time)) {
			holder.sendTime.setVisibility(View.VISIBLE);
			holder.sendTime.setText("配送时间："
					+ bean.orderData.get(0).delivery_time);
		} else {
			holder.sendTime.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mobile)) {
			holder.phone_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + mobile));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});
		} else {
			holder.phone_ll.setOnClickListener(null);
		}

		// Only a value of exactly 1 shows the send button. Any other value, such as the 0 set
		// after a successful send, shows the tip instead.
		if (bean.is_enable_delivery == 1) {
			holder.tips.setVisibility(View.GONE);
			holder.sendOut.setVisibility(View.VISIBLE);
		} else {
			holder.tips.setVisibility(View.VISIBLE);
			holder.sendOut.setVisibility(View.GONE);
		}

		// Recycled rows still hold the previous order's item lines, so they are removed before the
		// loop adds one line per orderData entry.
		holder.goodsList.removeAllViews();

		for (int j = 0; j < bean.orderData.size(); j++) {

			View view = li.inflate(R.layout.order_list_item, null);
			TextView name = (TextView) view
					.findViewById(R.id.detail_goods_name);
			TextView number = (TextView) view
					.findViewById(R.id.detail_goods_num);
			TextView pricePlus = (TextView) view
					.findViewById(R.id.detail_goods_price_left);
			TextView priceLess = (TextView) view
					.findViewById(R.id.detail_goods_price_right);

			// original price is shown struck through
			pricePlus.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			ImageView img = (ImageView) view.findViewById(R.id.detail_goods_icon);
			name.setText(bean.orderData.get(j).name);
			number.setText(r.getString(R.string.goods_number)
					+ bean.orderData.get(j).number);
			priceLess.setText(r.getString(R.string.moneyflag)
					+ Utils.formatMoney(bean.orderData.get(j).balance_total_price));
			pricePlus
					.setText(r.getString(R.string.moneyflag)
							+ Utils.formatMoney(bean.orderData.get(j).total_price));
			ImgUtils.showImgByNet(img, bean.orderData.get(j).deal_icon);
			holder.goodsList.addView(view);
		}

		// Captured as a final local for the listener. The listener is set anew on every bind, so
		// it refers to the order now in this row.
		final String orderId = bean.id;
		holder.sendOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog first, then clickItem, then the request, so the position is set before
				// any reply reaches the handler.
				TipsUtils.showLoadingDialog(context, null);

				clickItem = position;
				getData(orderId);
			}
		});

		return convertView;
	}
}
