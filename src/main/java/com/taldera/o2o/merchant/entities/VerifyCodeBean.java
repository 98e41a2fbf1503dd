/*
 * Holds only an int status and an info string, and is not Serializable.
 */
package com.taldera.o2o.merchant.entities;

public class VerifyCodeBean {
    public int status;
    public String info;
}
