/*
 * Holds supplier details in a response, with status and info, and a SupplierInfo carrying a
 * location id, an auto-delivery flag, a name, an opening time, a preview, an effect flag, a phone
 * number and an address. Every SupplierInfo value is a string, including the flags. Every member
 * is a private field with a plain getter and setter.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class MainMerchant implements Serializable {

    private static final long serialVersionUID = 1L;
    private int status;
    private String info;
    private SupplierInfo supplier_info;

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public SupplierInfo getSupplier_info() {
        return supplier_info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupplier_info(SupplierInfo supplier_info) {
        this.supplier_info = supplier_info;
    }

    /**
     * SupplierInfo is a non-static inner class, so it holds a reference to its MainMerchant, and
     * serializing it also writes that enclosing object.
     */
    public class SupplierInfo implements Serializable {

        private String location_id;
        /**
         * is_auto_delivery and is_effect are strings, so any test against them compares text, not
         * a boolean.
         */
        private String is_auto_delivery;
        private String name;
        /**
         * open_time is plain text; nothing here parses or validates it.
         */
        private String open_time;
        private String preview;
        private String is_effect;
        private String tel;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getIs_auto_delivery() {
            return is_auto_delivery;
        }

        public String getIs_effect() {
            return is_effect;
        }

        public String getLocation_id() {
            return location_id;
        }

        public String getName() {
            return name;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getPreview() {
            return preview;
        }

        public String getTel() {
            return tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIs_auto_delivery(String is_auto_delivery) {
            this.is_auto_delivery = is_auto_delivery;
        }

        public void setIs_effect(String is_effect) {
            this.is_effect = is_effect;
        }

        public void setLocation_id(String location_id) {
            this.location_id = location_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

    }

}
