/*
 * Holds the data for editing a goods entry: status and info, a city name, a tag list, the goods
 * details as a GoodsBean, act and ctl strings, and a category tree. All fields are private with
 * plain getters and setters, and there is no other logic.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class EditGoodsBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private String info;
    private String city_name;
    private List<DistributeTagModel> deal_tag;
    /**
     * deal_info reuses GoodsBean, the same type held by MainGoods.goods and OrderBean.orderData,
     * so it carries that type's full set of string fields.
     */
    private GoodsBean deal_info;
    private String ctl;
    private List<DistributeClassifyModel> shop_cate_tree;
    private String act;

    public String getAct() {
        return act;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCtl() {
        return ctl;
    }

    public GoodsBean getDeal_info() {
        return deal_info;
    }

    public List<DistributeTagModel> getDeal_tag() {
        return deal_tag;
    }

    public String getInfo() {
        return info;
    }

    public List<DistributeClassifyModel> getShop_cate_tree() {
        return shop_cate_tree;
    }

    public int getStatus() {
        return status;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public void setDeal_info(GoodsBean deal_info) {
        this.deal_info = deal_info;
    }

    public void setDeal_tag(List<DistributeTagModel> deal_tag) {
        this.deal_tag = deal_tag;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setShop_cate_tree(List<DistributeClassifyModel> shop_cate_tree) {
        this.shop_cate_tree = shop_cate_tree;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
