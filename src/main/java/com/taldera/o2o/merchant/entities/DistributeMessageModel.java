/*
 * Holds a message-distribution response: a session id, act and ctl strings, status and info, and a
 * list of items each with id, name, icon, msg and a checked flag.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class DistributeMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sess_id;

    public String act;

    public String ctl;

    public int status;

    public String info;

    public List<DistributeMessageItemModel> data;

    public class DistributeMessageItemModel implements Serializable {

        public String id;
        public String name;
        public String icon;
        public String msg;
        /**
         * The flag is false for each new item until set.
         */
        public boolean isChecked;
    }
}
