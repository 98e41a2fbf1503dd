/*
 * Holds the lists a shop entry draws on: categories, and cities that each nest their areas in
 * area_list. It also holds status, info, ctl and act values.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class ShopsLocatedNetModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<ShopsLocatedCityModel> city_area_list;
    public List<ShopsLocatedCateModel> cate_list;
    public String info;
    public String ctl;
    public String act;
    public int status;

    /**
     * Each area entry carries a city_id as well as sitting inside its city's area_list, so an area
     * can be matched to its city by id.
     */
    public class ShopsLocatedAreaModel implements Serializable {
        public String id;
        public String city_id;
        public String name;

    }

    public class ShopsLocatedCateModel implements Serializable {
        public String id;
        public String name;

    }

    public class ShopsLocatedCityModel implements Serializable {
        public String id;
        public String name;
        public String uname;
        public List<ShopsLocatedAreaModel> area_list;

    }
}
