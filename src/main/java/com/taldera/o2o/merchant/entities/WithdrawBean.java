/*
 * Holds a title, paging data, a status, an info string and a list of WithdrawList rows, whose
 * fields are all strings, money included.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class WithdrawBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String title;
    public List<WithdrawList> list;
    public Page page;
    public int status;
    public String info;

    public class WithdrawList implements Serializable {
        public String id;
        public String supplier_id;
        public String create_time;
        public String status;
        public String money;
    }
}
