/*
 * A flat goods or order-line record with only public String fields, covering prices, counts,
 * delivery and refund state, times, images and a four-level region. It is the element type of
 * MainGoods.goods and OrderBean.orderData, and the type of deal_info in EditGoodsBaseModel. It
 * declares no serialVersionUID, so Java computes the serialized class ID from the class itself.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    public String id;
    public String sub_name;
    public String name;
    public String number;
    public String total_price;
    public String order_id;
    public String s_total_price;
    public String balance_total_price;
    public String refund_status;
    public String is_effect;
    public String is_delivery;
    public String origin_price;
    public String delivery_status;
    public String is_refund;
    public String goods_code;
    public String unit_price;
    public String deal_id;
    public String pay_amount;
    public String delivery_time;
    public String mobile;
    public String address;
    public String content;
    public String brief;
    public String begin_time;
    public String end_time;
    public String current_price;
    public String buy_count;
    public String img;
    public String icon;
    public String consignee;
    public String app_refund_date;
    public String region_lv1;
    public String region_lv2;
    public String region_lv3;
    public String region_lv4;
    public String deal_icon;
    public String description;
    public String allow_promote;
    public String max_bought;
}
