/*
 * Holds one user's data as strings, plus a list of location ids, behind getters and setters, and
 * extends BaseModel. getSess_id is the only getter that changes what it returns: it maps null or
 * empty to an empty string, so callers can append it without a null check. Every other getter
 * returns the field as stored, null included.
 */
package com.taldera.o2o.merchant.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private String info;
    /**
     * status is a String here, unlike the int status in the other models, so comparisons must use
     * equals rather than ==.
     */
    private String status;
    private String id;
    private String supplier_id;
    private String user_name;
    private String user_pwd;
    private String city_name;
    private String location_id;
    private String is_tmp;
    private String jpush_alias;
    private String mobile;
    private String sess_id;
    private List<String> location_ids;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getIs_tmp() {
        return is_tmp;
    }

    public void setIs_tmp(String is_tmp) {
        this.is_tmp = is_tmp;
    }

    public String getJpush_alias() {
        return jpush_alias;
    }

    public void setJpush_alias(String jpush_alias) {
        this.jpush_alias = jpush_alias;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so a null sess_id yields
     * "" while a value like "abc" comes back unchanged.
     */
    public String getSess_id() {
        if (TextUtils.isEmpty(sess_id)) return "";
        return sess_id;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's
     * state. It is null until setLocation_ids is called.
     */
    public List<String> getLocation_ids() {
        return location_ids;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setLocation_ids(List<String> location_ids) {
        this.location_ids = location_ids;
    }
}
