/*
 * Stores six money figures as doubles with plain getters and setters. ReportModel holds an
 * instance as its supplier_info, next to StatInfo.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class SupplierInfo implements Serializable {
    /**
     * money, sale_money, refund_money and wd_money share their names with StatInfo, but no code
     * here links their values. Each field stays 0.0 until its setter runs, and no_wd_money and
     * lock_money have no StatInfo counterpart.
     */
    private double money;
    private double sale_money;
    private double refund_money;
    private double wd_money;
    private double no_wd_money;
    private double lock_money;

    public double getMoney() {
        return money;
    }

    public double getSale_money() {
        return sale_money;
    }

    public double getRefund_money() {
        return refund_money;
    }

    public double getWd_money() {
        return wd_money;
    }

    public double getNo_wd_money() {
        return no_wd_money;
    }

    public double getLock_money() {
        return lock_money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSale_money(double sale_money) {
        this.sale_money = sale_money;
    }

    public void setRefund_money(double refund_money) {
        this.refund_money = refund_money;
    }

    public void setWd_money(double wd_money) {
        this.wd_money = wd_money;
    }

    public void setNo_wd_money(double no_wd_money) {
        this.no_wd_money = no_wd_money;
    }

    public void setLock_money(double lock_money) {
        this.lock_money = lock_money;
    }
}
