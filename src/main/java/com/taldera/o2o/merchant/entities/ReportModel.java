/*
 * Carries one report: a begin time, an end time and a title as strings, plus a StatInfo and a
 * SupplierInfo that hold the money figures. All of them sit behind plain getters and setters, and
 * the class also extends BaseModel.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class ReportModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String begin_time;
    private String end_time;
    private String report_title;
    /**
     * The getters return these nested objects by reference, so changes made through them show up
     * in this report. Both stay null until they are set.
     */
    private StatInfo stat_info;
    private SupplierInfo supplier_info;

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getReport_title() {
        return report_title;
    }

    public StatInfo getStat_info() {
        return stat_info;
    }

    public SupplierInfo getSupplier_info() {
        return supplier_info;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setReport_title(String report_title) {
        this.report_title = report_title;
    }

    public void setStat_info(StatInfo stat_info) {
        this.stat_info = stat_info;
    }

    public void setSupplier_info(SupplierInfo supplier_info) {
        this.supplier_info = supplier_info;
    }
}
