/*
 * Lists completed orders, each row showing order number, totals, times and the consignee details
 * from the first orderData entry, followed by one inflated sub-row per goods entry. Rows are
 * recycled through a Holder tag, so each bind resets every field and listener. A network callback
 * turns the server's status into handler message 0 or 1, and for either the handler closes the
 * loading dialog, removes the row at clickItem and redraws; parse and connection errors only close
 * the dialog. clickItem is reset to -1 after every message.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.GoodsDetail;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.OrderBean;

import org.json.JSONObject;

import java.util.List;

public class OrderDoneAdapter extends MCBaseAdapter<OrderBean> {

    /**
     * Index of the row whose request is pending; it must hold a valid position before a 0 or 1
     * message arrives, and -1 means none.
     */
    int clickItem = -1;
    /**
     * Referring to mch, declared later, is legal because the reference is only read when a
     * callback runs, after field initialisation.
     */
    NetCallBack callBack = new NetCallBack() {

        @Override
        public void onSuccess(String resultValue) {
            try {
                JSONObject info = new JSONObject(resultValue);
                // getInt throws if status is missing or not numeric, which lands in the catch and
                // sends the parse-error message.
                int status = info.getInt("status");
                if (status == 1) {
                    mch.sendEmptyMessage(0);
                } else {
                    mch.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
            }
        }

        @Override
        public void onFailure(String resultValue) {
            mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
        }
    };
    MCHandler mch = new MCHandler() {

        @Override
        public void handleMessage(Message msg) {
            TipsUtils.closeLoadingDialog();
            switch (msg.what) {
                case 0:
                case 1:
                    // Both outcomes drop the row, so the list shrinks by one; with clickItem at 2
                    // in a five-item list, the item formerly at 3 moves to 2.
                    list.remove(clickItem);
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            clickItem = -1;
            super.handleMessage(msg);
        }
    };

    public OrderDoneAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }

    /**
     * Caches the row's views in the convertView tag so recycled rows skip findViewById.
     */
    class Holder {
        TextView id, count, pay_count, name, phone, address, memo, createTime,
                doneTime, sendTime;
        LinearLayout goodsList, phone_ll;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            h = new Holder();
            convertView = li.inflate(R.layout.order_done_item, null);

            h.id = (TextView) convertView.findViewById(R.id.order_id);
            h.count = (TextView) convertView.findViewById(R.id.order_count);
            h.pay_count = (TextView) convertView.findViewById(R.id.order_paid);
            h.name = (TextView) convertView.findViewById(R.id.order_name);
            h.phone = (TextView) convertView.findViewById(R.id.order_phone);
            h.address = (TextView) convertView.findViewById(R.id.order_address);
            h.sendTime = (TextView) convertView
                    .findViewById(R.id.order_send_time);
            h.memo = (TextView) convertView.findViewById(R.id.order_memo);
            h.createTime = (TextView) convertView
                    .findViewById(R.id.order_time_create);
            h.doneTime = (TextView) convertView.findViewById(R.id.order_time_do);

            h.goodsList = (LinearLayout) convertView
                    .findViewById(R.id.goods_list);
            h.phone_ll = (LinearLayout) convertView
                    .findViewById(R.id.order_phone_ll);

            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }

        final OrderBean bean = list.get(position);
        h.id.setText(bean.order_sn);
        // Amounts show the price_icon string followed by the formatted figure, with
        // balance_total_price as the paid amount.
        h.count.setText(r.getString(R.string.price_icon)
                + Utils.formatMoney(bean.total_price));
        h.pay_count.setText(r.getString(R.string.price_icon)
                + Utils.formatMoney(bean.balance_total_price));
        h.createTime.setText(r.getString(R.string.label_create_time)
                + bean.create_time);
        h.doneTime.setText(r.getString(R.string.label_done_time)
                + Utils.formatTime(bean.update_time));
        if (bean.orderData != null && bean.orderData.size() > 0) {
            h.name.setText(bean.orderData.get(0).consignee);
            h.phone.setText(bean.orderData.get(0).mobile);
            h.address.setText(r.getString(R.string.label_address)
                    + bean.orderData.get(0).address);
            // A dial listener is attached only when a mobile number is present; a row without one
            // dials nobody.
            if (!TextUtils.isEmpty(bean.orderData.get(0).mobile)) {
                h.phone_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 打电话
                        Intent i = new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:"
                                        + (bean.orderData.get(0).mobile)));
                        // The new-task flag is needed since context may be any Context, and
                        // starting an activity from a non-Activity context requires it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);

                    }
                });
            } else {
                // Clearing the listener matters because a recycled row may still carry the
                // previous order's dial action.
                h.phone_ll.setOnClickListener(null);
            }
        } else {
            // Without orderData every consignee field is blanked so a reused row shows nothing
            // from another order.
            h.name.setText("");
            h.phone.setText("");
            h.address.setText("");
            h.phone_ll.setOnClickListener(null);
        }

        // The delivery time row appears only for a non-empty first-entry time and is otherwise
        // removed from layout with GONE.
        if (bean.orderData != null && bean.orderData.size() > 0
                && bean.orderData.get(0).delivery_time != null
                && !TextUtils.isEmpty(bean.orderData.get(0).delivery_time)) {
            h.sendTime.setVisibility(View.VISIBLE);
            h.sendTime.setText("配送时间："
                    + bean.orderData.get(0).delivery_time);
        } else {
            h.sendTime.setVisibility(View.GONE);
        }

        // Recycled rows keep their old goods children, so they are removed before re-adding, or
        // the goods would pile up on each bind.
        h.goodsList.removeAllViews();
        // The null check sits in the loop condition, so a null orderData adds no sub-rows.
        for (int i = 0; bean.orderData != null && i < bean.orderData.size(); i++) {
            View child = li.inflate(R.layout.order_done_info_item, null);
            TextView name = (TextView) child.findViewById(R.id.order_name);
            RatingBar ratingBar = (RatingBar) child
                    .findViewById(R.id.order_rating_bar);
            TextView count = (TextView) child.findViewById(R.id.order_count);
            TextView payCount = (TextView) child.findViewById(R.id.order_paid);
            TextView payCountOther = (TextView) child
                    .findViewById(R.id.order_paid_other);

            // Draws the balance price struck through; setFlags replaces the paint's flags rather
            // than adding to them.
            payCountOther.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            ImageView icon = (ImageView) child.findViewById(R.id.order_icon);
            Button goodsView = (Button) child
                    .findViewById(R.id.order_product_view);

            ImgUtils.showImgByNet(icon, bean.orderData.get(i).deal_icon);
            name.setText(bean.orderData.get(i).name);
            // Every goods row starts at a rating of zero.
            ratingBar.setRating(0);
            count.setText(r.getString(R.string.label_count)
                    + bean.orderData.get(i).number);
            payCount.setText(r.getString(R.string.price_icon)
                    + Utils.formatMoney(bean.orderData.get(i).total_price));
            payCountOther.setText(r.getString(R.string.price_icon)
                    + Utils.formatMoney(bean.orderData.get(i).balance_total_price));

            // deal_id is copied into a final local so each button opens GoodsDetail with its own
            // goods id under the id extra.
            final String deal_id = list.get(position).orderData.get(i).deal_id;
            goodsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent i = new Intent(context, GoodsDetail.class);
                    i.putExtra("id", deal_id);
                    context.startActivity(i);
                }
            });

            h.goodsList.addView(child);
        }
        return convertView;
    }

}
