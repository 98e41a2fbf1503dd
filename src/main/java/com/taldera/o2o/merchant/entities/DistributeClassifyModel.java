package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

/**
 * A shop category (shop_cate_tree / list): id 0 is no category; title_show is the indented name.
 */
public class DistributeClassifyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title_show;
    private boolean is_check;

    public int getId() {
        return id;
    }

    public String getTitle_show() {
        return title_show;
    }

    public boolean isIs_check() {
        return is_check;
    }
}
