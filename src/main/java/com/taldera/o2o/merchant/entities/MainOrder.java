/*
 * An order list response: status, a tip_count, info, OrderBean rows and paging data.
 */
package com.taldera.o2o.merchant.entities;

import java.util.List;

public class MainOrder {

    public int status;
    public int tip_count;
    public String info;
    public List<OrderBean> item;
    public Page page;

}
