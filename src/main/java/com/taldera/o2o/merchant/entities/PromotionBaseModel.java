/*
 * Holds one reply with an int status, an info string, paging data and a list of promotion entries.
 * PromotionModel is a non-static inner class, so each entry belongs to an enclosing
 * PromotionBaseModel instance.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class PromotionBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String info;
    public Page page;
    public List<PromotionModel> list;

    public class PromotionModel implements Serializable{
        public String name;
        public String begin_Date;
        public String end_Date;
        public String class_name;
        public String id;
        public String use_time;
        public String sort;
        public int time_status;
        /**
         * 编辑链接
         */
        public String edit_url;
    }
}
