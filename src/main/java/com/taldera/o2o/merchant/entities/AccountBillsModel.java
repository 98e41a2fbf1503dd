/*
 * Carries a page of bills from a response: an int status and info text, the bill rows, a title, a
 * tip, a page total and paging data. It has only private fields with plain getters and setters and
 * does no computation. So page_sum is whatever was set and is not derived from bill_list.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;
import java.util.List;

public class AccountBillsModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private int status;
    private String info;
    private List<AccountBillsItemModel> bill_list;
    private String page_title;
    private String tip;
    private double page_sum;
    private Page page;

    public List<AccountBillsItemModel> getBill_list() {
        return bill_list;
    }

    public String getInfo() {
        return info;
    }

    public Page getPage() {
        return page;
    }

    public double getPage_sum() {
        return page_sum;
    }

    public String getPage_title() {
        return page_title;
    }

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public void setBill_list(List<AccountBillsItemModel> bill_list) {
        this.bill_list = bill_list;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setPage_sum(double page_sum) {
        this.page_sum = page_sum;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
