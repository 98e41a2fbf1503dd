/*
 * Holds an int status, an info string and a list of classify entries, each with a name, a key and
 * an is_check flag.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class PromotionClassifyModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String info;
    public List<PromotionClassify> promote_class_list;

    public class PromotionClassify implements Serializable {
        public String name;
        public String key;
        public boolean is_check;
    }
}
