/*
 * Holds the data for editing one promotion. It has a status and info string, paging data, and the
 * classify list, which reuses PromotionClassifyModel.PromotionClassify. It also holds a
 * PromoteInfo whose config field nests a PromoteConfig.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class PromotionEditModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<PromotionClassifyModel.PromotionClassify> promote_class_list;
    public PromoteInfo promote_info;
    public Page page;
    public int status;
    public String info;

    /**
     * Like PromoteConfig, this is a non-static inner class, so creating one in code needs an
     * enclosing PromotionEditModel instance, as in model.new PromoteInfo().
     */
    public class PromoteInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String supplier_id;
        public String description;
        public String begin_Date;
        public String end_Date;
        public String sort;
        public String class_name;
        /**
         * 发布间隔
         */
        public String publish_wait;
        /**
         * 优惠设置
         */
        public PromoteConfig config;
    }

    /**
     * Both amounts are kept as strings, so they must be parsed before any arithmetic.
     */
    public class PromoteConfig implements Serializable {
        /**
         * 折扣金额
         */
        public String discount_amount;
        /**
         * 不少于金额
         */
        public String discount_limit;
    }
}
