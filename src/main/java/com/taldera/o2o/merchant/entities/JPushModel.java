/*
 * Wraps a push message's action, an int act code and info text, in an inner JPushAction with
 * getters and setters.
 */
package com.taldera.o2o.merchant.entities;

/**
 * 极光推送信息
 */
public class JPushModel {

    private JPushAction action;

    /**
     * A non-static inner class, so an instance needs an enclosing JPushModel.
     */
    public class JPushAction {
        private int act;
        private String info;


        public int getAct() {
            return act;
        }

        public String getInfo() {
            return info;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public void setInfo(String info) {
            this.info = info;
        }

    }

    public JPushAction getAction() {
        return action;
    }

    public void setAction(JPushAction action) {
        this.action = action;
    }

}
