package com.taldera.o2o.merchant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.taldera.o2o.merchant.activity.SplashActivity;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.entities.JPushModel;
import com.taldera.o2o.merchant.fragment.Main_Order_ExchangedFragment;
import com.taldera.o2o.merchant.fragment.Main_Order_UnconfirmedFragment;

/**
 * 极光推送: a pushed message {"action":{"act":n,"info":"..."}} of act 1 (a new order) reloads the
 * unconfirmed orders, of act 2 (a refund request) the refund list; an opened notification with
 * such an action in its extras opens the app on that order page (act 2: refunds, else unconfirmed).
 */
public class PushReceiver extends BroadcastReceiver {
	private static final int ACT_NEW_ORDER = 1;
	private static final int ACT_REFUND = 2;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			int act = readAct(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			if (act == ACT_NEW_ORDER || act == ACT_REFUND) {
				String flag = act == ACT_NEW_ORDER ? Main_Order_UnconfirmedFragment.flag : Main_Order_ExchangedFragment.flag;
				context.sendBroadcast(new Intent(flag).setPackage(context.getPackageName()));
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			MCApplication.getInstance().setNotification(true);
			MCApplication.getInstance().setOrderItem(
					readAct(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)) == ACT_REFUND ? 3 : 0);
			// Like a launcher tap: brings the running app to the front, or starts it.
			context.startActivity(new Intent(context, SplashActivity.class).setAction(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_LAUNCHER)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
		}
	}

	/** The act of the JSON text, or 0 when it holds no action or is no JSON. */
	private static int readAct(String json) {
		try {
			JPushModel model = new Gson().fromJson(json, JPushModel.class);
			return model == null || model.getAction() == null ? 0 : model.getAction().getAct();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
