/*
 * Holds a goods detail response: status, info, two titles, the eNum string, the goods summary in
 * Detail and a list of reviews in reply_content.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;
    public String info;
    public String title;
    public String page_title;
    public String eNum;
    public Detail deal;
    public List<Assess> reply_content;

    public class Assess implements Serializable {
        public String id;
        public String user_id;
        public String user_name;
        public String title;
        public String content;
        public String create_time;
        public String point;

        /**
         * Each review carries two image lists, images and oimages; both are plain string lists,
         * and nothing here links one to the other.
         */
        public List<String> images;
        public List<String> oimages;
    }

    public class Detail implements Serializable {
        public String name;
        public String current_price;
        public String avg_point;
        public String img;
        public String icon;
    }
}
