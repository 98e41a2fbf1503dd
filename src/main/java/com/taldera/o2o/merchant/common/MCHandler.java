/*
 * Shows a toast for the network and parse error codes in Constant and ignores every other message
 * code.
 */
package com.taldera.o2o.merchant.common;

import android.os.Handler;
import android.os.Message;

import com.taldera.o2o.merchant.constant.Constant;

public class MCHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case Constant.MCH_NET_ERROR:// 网络异常
            TipsUtils.showToast("网络异常");
            break;
        case Constant.MCH_NET_UNCONNED:// 没有网络
        	TipsUtils.showToast("网络无连接,请检查网络");
            break;
        case Constant.MCH_JSON_PARSE_ERROR:// 后台格式错误
        	TipsUtils.showToast("后台格式错误");
            break;

        }
    }
}
