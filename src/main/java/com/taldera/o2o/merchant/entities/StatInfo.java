/*
 * Stores four money figures as doubles behind plain getters and setters, and each figure stays 0.0
 * until it is set.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

/**
 * Because these are doubles, sums can show binary rounding, for example 0.1 plus 0.2 gives
 * 0.30000000000000004, so round before display.
 */
public class StatInfo implements Serializable {
    private double wd_money;
    private double sale_money;
    private double money;
    private double refund_money;

    public double getWd_money() {
        return wd_money;
    }

    public double getSale_money() {
        return sale_money;
    }

    public double getMoney() {
        return money;
    }

    public double getRefund_money() {
        return refund_money;
    }

    public void setWd_money(double wd_money) {

        this.wd_money = wd_money;
    }

    public void setSale_money(double sale_money) {
        this.sale_money = sale_money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setRefund_money(double refund_money) {
        this.refund_money = refund_money;
    }
}
