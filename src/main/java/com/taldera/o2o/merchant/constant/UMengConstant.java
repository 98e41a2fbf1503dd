/*
 * Names the analytics event identifiers; each constant's value is the same text as its own name.
 */
package com.taldera.o2o.merchant.constant;

public class UMengConstant {
    /** 登录事件 */
    public static final String EVENT_LONGIN = "EVENT_LONGIN";
    /** 登录失败事件 */
    public static final String EVENT_LONGIN_FAILED = "EVENT_LONGIN_FAILED";

    public static final String CLICK_LONGIN = "CLICK_LONGIN";

}
