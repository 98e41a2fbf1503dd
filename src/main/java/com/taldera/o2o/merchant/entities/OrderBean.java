/*
 * One order with its status, number, totals, user, times, delivery state and memo, and its goods
 * lines in orderData as GoodsBean rows.
 */
package com.taldera.o2o.merchant.entities;

import java.util.List;

public class OrderBean {

    public String id;
    public String order_status;
    public String order_sn;
    public String total_price;
    public String user_id;
    public List<GoodsBean> orderData;
    public String balance_total_price;
    public String create_time;
    public String update_time;
    /**
     * is_enable_delivery is the only int field; the other status and flag fields are strings.
     */
    public int is_enable_delivery;
    public String user_name;
    public String delivery_status;
    public String is_arrival;
    public String memo;

}
