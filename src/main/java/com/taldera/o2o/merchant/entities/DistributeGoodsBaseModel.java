package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The load_shop_cate answer: the shop's categories and the goods tags for a new deal.
 */
public class DistributeGoodsBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DistributeClassifyModel> list;
    private List<DistributeTagModel> deal_tag;

    public List<DistributeClassifyModel> getList() {
        return list;
    }

    public List<DistributeTagModel> getDeal_tag() {
        return deal_tag;
    }
}
