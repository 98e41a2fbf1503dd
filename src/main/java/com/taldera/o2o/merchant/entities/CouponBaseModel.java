/*
 * Holds a coupon list response: status, info, paging data and a list of coupon entries. Every
 * coupon field is a string, including the id and the value.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class CouponBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<CouponModel> list;
    public Page page;
    public String info;
    public int status;

    public class CouponModel implements Serializable {
        public String name;
        public String id;
        public String use_limit;
        public String use_time;
        public String youhui_value;
    }
}
