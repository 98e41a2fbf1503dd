/*
 * Backs a list of orders awaiting the merchant's decision, drawing each order as a row with
 * customer details, an optional delivery time and memo, and one nested line per item. Tapping
 * Confirm or Invalid on a row posts a request through click, and the row position is kept in
 * clickItem so the shared handler knows which entry to act on. The network callback turns the JSON
 * reply into handler messages. On a success message the handler removes that order, redraws the
 * list and posts a refresh event. Every message the handler receives closes the loading dialog and
 * resets clickItem to -1.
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

import com.e.a.Event;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.OrderBean;
import com.taldera.o2o.merchant.fragment.Main_Order_UnconfirmedFragment;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUnconfirmedAdapter extends MCBaseAdapter<OrderBean> {

	public OrderUnconfirmedAdapter(Context context, List<OrderBean> list) {
		super(context, list);

	}

	/**
	 * Position of the row whose button started the pending request, or -1 when none is pending;
	 * the handler reads it to pick which list entry to remove.
	 */
	int clickItem = -1;

	/**
	 * Shared by every request from click. Only a reply with status 1 becomes message 0. Any other
	 * status goes to TipsUtils.operationFailed with the server's info text. A body that is not
	 * JSON, or that lacks status or info, sends MCH_JSON_PARSE_ERROR.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String content) {
			mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
		}

		@Override
		public void onSuccess(String content) {
			try {
				JSONObject js = new JSONObject(content);
				if (js.getInt("status") == 1) {

					mch.sendEmptyMessage(0);
				} else {
					TipsUtils.operationFailed(mch, js.getString("info"));

				}
			} catch (Exception e) {
				e.printStackTrace();
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
			}
		}
	};

	/**
	 * Shows the loading dialog, then posts one request whose act field picks the operation: is_ok
	 * true sends confirm_order and false sends invalid_order. Both go to ctl biz_goodso with the
	 * order id and the current user's session id. The reply comes back through callBack, not as a
	 * return value.
	 */
	final void click(boolean is_ok, final String order_id) {

		TipsUtils.showLoadingDialog(context, "");

		Map<String, String> map = new HashMap<String, String>();
		map.put("r_type", "1");
		map.put("id", order_id);
		map.put("ctl", "biz_goodso");
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());

		if (is_ok) {
			map.put("act", "confirm_order");
		} else {

			map.put("act", "invalid_order");
		}

		NetUtils.requestPost(map, callBack);

	}

	/**
	 * Message 0 means the server accepted the request, and message 1 shows the String in obj as a
	 * toast. Codes other than 0 and 1 only close the dialog and reset clickItem.
	 */
	MCHandler mch = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:

				// clickItem is an int, so this removes by index: with three orders and Confirm
				// tapped at position 1, the second order is dropped and two rows remain. The
				// removal must come before notifyDataSetChanged so the redraw sees the shorter
				// list.
				list.remove(clickItem);

				notifyDataSetChanged();
				Main_Order_UnconfirmedFragment.setTotalCount();
				// Posted on the default EventBus with code UNDONE_REFRESH so any subscriber to
				// that code can reload its own data.
				EventBus.getDefault().post(new Event(null, Constant.UNDONE_REFRESH));

				break;
			case 1:

				TipsUtils.showToast((String) msg.obj);
				break;

			}
			// Reset only after the switch, so case 0 still sees the tapped position.
			clickItem = -1;
			super.handleMessage(msg);
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		OrderUnconfirmedAdapterHolder holder = null;

		// Row views are recycled. A new row inflates order_item_undo and stores its child views in
		// a holder set as the tag, while a reused row takes the holder back from its tag. Because
		// of reuse, every field below is set on each call, including visibility and listeners, or
		// stale data from an earlier order would show.
		if (convertView == null) {
			holder = new OrderUnconfirmedAdapterHolder(this);

			convertView = li.inflate(R.layout.order_item_undo, null);

			holder.id = (TextView) convertView.findViewById(R.id.order_id);
			holder.count = (TextView) convertView.findViewById(R.id.order_price);
			holder.pay_count = (TextView) convertView.findViewById(R.id.order_paid_price);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.sendTime = (TextView) convertView.findViewById(R.id.time_send);
			holder.message = (TextView) convertView
					.findViewById(R.id.mc_message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.invalid = (Button) convertView.findViewById(R.id.invalid);
			holder.confirm = (Button) convertView.findViewById(R.id.confirm);

			holder.goodsList = (LinearLayout) convertView.findViewById(R.id.goods_list_item);
			holder.phone_ll = (LinearLayout) convertView.findViewById(R.id.phone_ll);

			convertView.setTag(holder);
		} else {
			holder = (OrderUnconfirmedAdapterHolder) convertView.getTag();
		}

		final OrderBean bean = list.get(position);

		holder.id.setText(bean.order_sn);
		holder.pay_count.setText(r.getString(R.string.moneyflag)
				+ Utils.formatMoney(bean.balance_total_price));
		holder.count.setText(r.getString(R.string.moneyflag)
				+ Utils.formatMoney(bean.total_price));
		// Consignee, phone, address and delivery time come from the first orderData entry, so an
		// order with an empty orderData throws IndexOutOfBoundsException here.
		holder.name.setText(bean.orderData.get(0).consignee);
		holder.phone.setText(bean.orderData.get(0).mobile);

		if (bean.orderData.get(0).delivery_time != null
				&& !TextUtils.isEmpty(bean.orderData.get(0).delivery_time)) {
			holder.sendTime.setVisibility(View.VISIBLE);
			holder.sendTime.setText("配送时间："
					+ bean.orderData.get(0).delivery_time);
		} else {
			holder.sendTime.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(bean.orderData.get(0).mobile)) {
			// The phone row opens the dialer with the number filled in rather than placing a call.
			// NEW_TASK lets startActivity work even when context is not an Activity.
			holder.phone_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + bean.orderData.get(0).mobile));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});
		} else {
			// Clears the listener so a recycled row does not dial the previous order's number.
			holder.phone_ll.setOnClickListener(null);
		}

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

		// Removes item lines left by an earlier order on a recycled row before one line is added
		// per orderData entry.
		holder.goodsList.removeAllViews();

		// Each item line shows the balance price on the right and the original total price, struck
		// through, on the left.
		for (int j = 0; j < bean.orderData.size(); j++) {

			View view = li.inflate(R.layout.order_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.detail_goods_name);
			TextView number = (TextView) view.findViewById(R.id.detail_goods_num);
			TextView pricePlus = (TextView) view.findViewById(R.id.detail_goods_price_left);
			TextView priceLess = (TextView) view.findViewById(R.id.detail_goods_price_right);

			// original price is shown struck through
			pricePlus.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			ImageView img = (ImageView) view.findViewById(R.id.detail_goods_icon);
			name.setText(bean.orderData.get(j).name);
			number.setText(r.getString(R.string.goods_number)
					+ bean.orderData.get(j).number);
			priceLess.setText(r.getString(R.string.moneyflag)
					+ Utils.formatMoney(bean.orderData.get(j).balance_total_price));
			pricePlus.setText(r.getString(R.string.moneyflag)
					+ Utils.formatMoney(bean.orderData.get(j).total_price));
			ImgUtils.showImgByNet(img, bean.orderData.get(j).deal_icon);
			holder.goodsList.addView(view);
		}

		// Listeners are replaced on every bind, so each button acts on the order now in this row.
		// The position is stored for the handler, which removes that row once the reply arrives.
		holder.invalid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				click(false, bean.id);
				clickItem = position;
			}
		});

		holder.confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				click(true, bean.id);
				clickItem = position;
			}
		});

		return convertView;
	}
}
