/*
 * Holds the app-wide constants: the server endpoint and image base address, a device type string,
 * integer message codes and an HTTP timeout value.
 */
package com.taldera.o2o.merchant.constant;

public class Constant {

    public static final String SERVER_ADDRESS = "http://o2o.server.example/o2o/mapi/index.php";

    public static final String DEV_TYPE = "android";

    public static final String SERVER_IMG_ADDRESS = "http://o2o.server.example/o2o";

    /**
     * The three error codes and every other integer code in this class have distinct values, so no
     * two of these names can be mistaken for each other when compared.
     */
    public static final int MCH_NET_ERROR = 99;
    public static final int MCH_JSON_PARSE_ERROR = 100;
    public static final int MCH_NET_UNCONNED = 98;

    public static final int DISTRIBUTE_GOODS = 20001;

    public static final int UNDONE_REFRESH = 10000;
    public static final int UNCONFIRMED_BADGE = 10001;
    public static final int EXCHANGED_BADGE = 10002;

    // 分发消息开始
    // 分发推广
    public static final int DISTRIBUTE_PROMOTE = 30001;
    // 删除优惠
    public static final int DELETE_PROMOTE = 30003;
    // 分发线下优惠
    public static final int DISTRIBUTE_COUPON = 30011;
    // 删除线下优惠
    public static final int DELETE_COUPON = 30013;
    // 更改状态
    public static final int CHANGE_STATUS = 30020;
    // 更改地址
    public static final int CHANGE_ADDRESS = 30022;
    // 更改电话
    public static final int CHANGE_PHONE = 30024;
    // 更改营业时间
    public static final int CHANGE_TIME = 30025;
    public static final int CHANGE_SEND = 30027;
    // 分发消息结束

    public static final int HTTP_TIMEOUT = 5000;
}
