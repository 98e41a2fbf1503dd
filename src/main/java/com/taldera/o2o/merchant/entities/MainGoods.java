/*
 * A goods list response: status, info, the GoodsBean rows and paging data.
 */
package com.taldera.o2o.merchant.entities;

import java.util.List;

public class MainGoods {

    public int status;
    public String info;
    public List<GoodsBean> goods;
    public Page page;

}
