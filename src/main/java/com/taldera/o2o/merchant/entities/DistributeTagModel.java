package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

/**
 * A goods tag: value is the label, key is what deal_tag sends back for a checked tag.
 */
public class DistributeTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;
    private boolean is_check;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
