package com.taldera.o2o.merchant.common;

import android.os.Handler;
import android.os.Message;

public class MCHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 99:// 网络异常
            TipsUtils.showToast("网络异常");
            break;
        case 98:// 没有网络
        	TipsUtils.showToast("网络无连接,请检查网络");
            break;
        case 100:// 后台格式错误
        	TipsUtils.showToast("后台格式错误");
            break;

        }
    }
}
