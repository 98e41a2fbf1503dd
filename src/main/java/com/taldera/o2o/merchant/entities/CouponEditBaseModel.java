/*
 * Holds the data for editing one coupon: its current details, a time range, an edit type and the
 * list of type options, plus status and info.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class CouponEditBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public CouponEditInfo youhui_info;
    public String begin_time;
    public String end_time;
    public int edit_type;

    public List<CouponEditType> youhui_type_list;

    public int status;
    public String info;

    /**
     * Every field here is a String, including numeric-looking ones such as total_num and
     * expire_day, so any numeric use needs parsing.
     */
    public class CouponEditInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String youhui_value;
        public String description;
        public String image;
        public String icon;
        public String begin_time;
        public String end_time;
        public String total_num;
        public String expire_day;
        public String user_limit;
        public String youhui_type;
        public String id;
        public String upamount;
        public String allow_use_promote;
    }

    /**
     * Each option pairs a name with an int key and an is_check flag. Being a non-static inner
     * class, an instance needs an enclosing CouponEditBaseModel.
     */
    public class CouponEditType implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public int key;
        public boolean is_check;
    }
}
