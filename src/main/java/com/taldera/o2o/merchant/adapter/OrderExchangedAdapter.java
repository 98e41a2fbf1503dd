/*
 * Builds the merchant's list of orders with refund activity, one row per OrderBean and one nested
 * goods view per entry in its orderData. An item whose refund_status is "1" gets a button that
 * opens a confirmation dialog, and confirming posts an agree_refund request through NetUtils with
 * callBack. callBack turns the JSON reply into a message for mch, which closes the loading dialog,
 * calls the RefreshListener or shows the server's text, then cancels the dialog. The dialog field
 * is shared by the button listeners and the handler, so it only ever points at the most recently
 * opened dialog.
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
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.OrderBean;
import com.taldera.o2o.merchant.view.MCDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderExchangedAdapter  extends MCBaseAdapter<OrderBean> {

	/**
	 * Callback to the owner of the list, invoked only after the server confirms a refund with
	 * status 1 so the owner can reload its data.
	 */
	public interface RefreshListener{
		public void refresh();
	}
	
	/**
	 * Replaced each time a refund button is tapped; null until the first tap, which is why the
	 * handler checks it before cancelling.
	 */
	MCDialog dialog;
	/**
	 * Must be non-null by the time a successful reply arrives, since the handler calls it without
	 * a check.
	 */
	RefreshListener rl = null;
	public OrderExchangedAdapter(Context context, List<OrderBean> list, RefreshListener rl) {
		super(context, list);
		this.rl = rl;
	}

	/**
	 * Maps the reply to handler codes: status 1 gives what 0; any other status gives what 1 with
	 * the "info" text as obj, e.g. {"status":0,"info":"x"} becomes what 1, obj "x". A network
	 * failure or unparseable reply sends the matching Constant code instead.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String error) {
			mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
		}

		@Override
		public void onSuccess(String content) {
			Message msg = new Message();
			try {
				JSONObject jsonObject = new JSONObject(content);
				// getInt throws if "status" is missing or not numeric, which lands in the catch
				// and reports a parse error rather than a refusal.
				int status = jsonObject.getInt("status");
				if (status == 1) {
					mch.sendEmptyMessage(0);
				} else {
					msg.what = 1;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
			}
		}
	};

	/**
	 * Opens the loading dialog before posting so that mch, which closes it on every message,
	 * always has one to close. id is the goods item id of the row whose button was confirmed, and
	 * the session id comes from the current user.
	 */
	final void click(String id){
		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("r_type", "1");
		params.put("item_id", id);
		params.put("ctl", "uc_order");
		params.put("sess_id", MCApplication.getInstance().getUser(context).getSess_id());
		params.put("act", "agree_refund");
		NetUtils.requestPost(params, callBack);
	}
	
	
	/**
	 * Every reply closes the loading dialog and the confirmation dialog, whatever its code; codes
	 * other than 0 and 1 get no action here beyond being passed on to MCHandler's own
	 * handleMessage.
	 */
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:
				rl.refresh();
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			if (dialog != null)
				dialog.cancel();
			super.handleMessage(msg);
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled, so every branch below must reset each view it changes, such as
		// sendTime visibility and the phone listener, or a row would show values left over from
		// another order.
		if (convertView == null) {
			holder = new Holder();
			convertView = li.inflate(R.layout.view_stop_order_item, null);
			holder.id = (TextView) convertView.findViewById(R.id.order_id);// 订单号
			holder.count = (TextView) convertView.findViewById(R.id.total_price);// 合计
			holder.pay_count = (TextView) convertView.findViewById(R.id.pay_price);// 实际支付
			holder.name = (TextView) convertView.findViewById(R.id.goods_name);// 名称
			holder.phone = (TextView) convertView.findViewById(R.id.phone_number);// 电话
			holder.address = (TextView) convertView.findViewById(R.id.send_address);// 宿舍地址
			holder.sendTime = (TextView) convertView.findViewById(R.id.send_time);// 送货时间
			holder.message = (TextView) convertView.findViewById(R.id.successTime);// 成功时间
			holder.createTime = (TextView) convertView.findViewById(R.id.create_time);// 创建时间
			holder.goodsList = (LinearLayout) convertView.findViewById(R.id.goods_list);// 商品列表
			holder.phone_ll = (LinearLayout) convertView.findViewById(R.id.phone_ll);// 电话
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final OrderBean bean = list.get(position);
		
		// The delivery time, consignee, phone and address are all taken from the first goods entry
		// only.
		if(bean.orderData != null && bean.orderData.size() > 0 && bean.orderData.get(0).delivery_time != null && !TextUtils.isEmpty(bean.orderData.get(0).delivery_time)){
			holder.sendTime.setVisibility(View.VISIBLE);
			holder.sendTime.setText("配送时间：" + bean.orderData.get(0).delivery_time);
		}else {
			holder.sendTime.setVisibility(View.GONE);
		}
		
		holder.id.setText(bean.order_sn);// 订单号
		holder.count.setText(r.getString(R.string.order_price) + Utils.formatMoney(bean.total_price));// 合计
		holder.pay_count.setText(r.getString(R.string.order_price) + Utils.formatMoney(bean.balance_total_price));// 实际支付
		holder.createTime.setText(r.getString(R.string.create_time_) + bean.create_time);// 创建时间
		// Clears goods views left over from the order this recycled row showed before, so items
		// are not appended twice.
		holder.goodsList.removeAllViews();
		// An order with no goods entries shows only its number, prices and creation time, and its
		// phone area does nothing when tapped.
		if(bean.orderData == null || bean.orderData.size()<=0){
			holder.name.setText("");
			holder.phone.setText("");
			holder.address.setText("");
			holder.phone_ll.setOnClickListener(null);
			return convertView;
		}
		holder.name.setText(bean.orderData.get(0).consignee);// 名称
		holder.phone.setText(bean.orderData.get(0).mobile);// 电话
		holder.address.setText(r.getString(R.string.send_address_) + bean.orderData.get(0).address);// 宿舍地址
		// The dial action is attached only when there is a number to dial; a row without one
		// dials nobody.
		if(!TextUtils.isEmpty(bean.orderData.get(0).mobile)){
			holder.phone_ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// FLAG_ACTIVITY_NEW_TASK is set because the adapter's context may not be an
					// Activity, and starting an activity from such a context requires a new task.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +bean.orderData.get(0).mobile)); //跳转到拨号界面
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}else{
			holder.phone_ll.setOnClickListener(null);
		}
		// A fresh goods view is inflated for each entry on every getView call; these inner views
		// are not reused.
		for(int i = 0; i < bean.orderData.size(); i++){
			View view = li.inflate(R.layout.item_order_goods, null);
			TextView name = (TextView) view.findViewById(R.id.goods_name);
			TextView count = (TextView) view.findViewById(R.id.count);
			TextView price = (TextView) view.findViewById(R.id.price);
			// The item's total price is drawn struck through, beside the balance price actually
			// paid.
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
			TextView pay_price = (TextView) view.findViewById(R.id.pay_price);
			TextView content = (TextView) view.findViewById(R.id.content);
			ImageView icon = (ImageView) view.findViewById(R.id.iv);
			Button btn = (Button) view.findViewById(R.id.apply_refund);
			TextView  apply_refund= (TextView) view.findViewById(R.id.apply_refund_);
			TextView  apply_time= (TextView) view.findViewById(R.id.apply_refund_time);
			LinearLayout message_ll = (LinearLayout) view.findViewById(R.id.msg_ll);
			if (TextUtils.isEmpty(bean.orderData.get(i).content)) {// 有信息时才显示信息栏
				message_ll.setVisibility(View.GONE);
			} else {
				message_ll.setVisibility(View.VISIBLE);
				content.setText(bean.orderData.get(i).content);
			}
			if (TextUtils.isEmpty(bean.orderData.get(i).app_refund_date)) {// 有申请退款时间时才显示
				apply_time.setVisibility(View.GONE);
			} else {
				apply_time.setVisibility(View.VISIBLE);
				String times = Utils.formatTime(bean.orderData.get(i).app_refund_date);
				apply_time.setText(r.getString(R.string.apply_time_) + times);
			}
			name.setText(bean.orderData.get(i).name);
			count.setText(r.getString(R.string.count_) + bean.orderData.get(i).number);
			price.setText(r.getString(R.string.order_price) + Utils.formatMoney(bean.orderData.get(i).total_price));
			pay_price.setText(r.getString(R.string.order_price) + Utils.formatMoney(bean.orderData.get(i).balance_total_price));
			ImgUtils.showImgByNet(icon, bean.orderData.get(i).deal_icon);

			// "1" shows the refund button; "2" shows the refused label; "4" shows the exchanged
			// label. Any other value leaves the button and label as the layout inflates them.
			final String refund_status = bean.orderData.get(i).refund_status;
			// Captured as final so the dialog listener sends the id of this item, not whichever
			// item the loop last reached.
			final String id = bean.orderData.get(i).id;
			if(refund_status.equals("1")){
				btn.setVisibility(View.VISIBLE);
				apply_refund.setVisibility(View.GONE);
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new dialog is built on each tap and stored in the shared field so that
						// the handler can cancel it once the server answers.
						dialog = new MCDialog(context);
						dialog.title.setText(r.getString(R.string.notice));
						dialog.msg.setText(r.getString(R.string.sure_refund));
						dialog.leftBtn.setText(r.getString(R.string.think_of_it_again));
						dialog.rightBtn.setText(r.getString(R.string.i_am_sure));
						dialog.leftBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						dialog.rightBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog stays open after confirming; it is cancelled only
								// when mch receives the reply.
								click(id);
							}
						});
					}
				});
			}else if(refund_status.equals("2")) {
				btn.setVisibility(View.GONE);
				apply_refund.setVisibility(View.VISIBLE);
				apply_refund.setText(r.getString(R.string.apply_refuse));
			} else if (refund_status.equals("4")) {
				btn.setVisibility(View.GONE);
				apply_refund.setVisibility(View.VISIBLE);
				apply_refund.setText(r.getString(R.string.apply_exchanged));
			}
			holder.goodsList.addView(view);
		}
		return convertView;
	}

	/**
	 * Caches the row's view lookups so that recycled rows skip findViewById.
	 */
	class Holder {
		TextView id;// 订单id
		TextView count;// 合计
		TextView pay_count;// 实际支付 
		TextView name;// 姓名
		TextView phone;// 电话
		TextView address;// 宿舍地址
		Button btn;// 操作
		TextView sendTime;// 送货时间
		TextView message;
		TextView createTime; // 订单创建时间
		LinearLayout goodsList;// 商品列表
		LinearLayout phone_ll;// 电话
	}

}
