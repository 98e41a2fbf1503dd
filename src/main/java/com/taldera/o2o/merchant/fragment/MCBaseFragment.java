/*
 * Base class for the app's fragments. It gives subclasses the attached activity, helpers for
 * parsing JSON, starting activities, formatting money and setting text, and empty EventBus handler
 * methods that subclasses override to receive Event posts.
 */
package com.taldera.o2o.merchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.e.a.Event;
import com.google.gson.Gson;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import de.greenrobot.event.EventBus;

/**
 * Keeps the host activity for subclasses, is registered with the EventBus from attach until destroy,
 * and closes the loading dialog on stop.
 */
public class MCBaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
        // The fragment stays registered from onAttach until onDestroy, so it still receives events
        // while stopped or while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TipsUtils.closeLoadingDialog();
    }

    /**
     * 使用Google的Gson解析json
     */
    protected <T> T json2Class(String json, Class<T> clazz) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty string and throws on malformed JSON; the coupon
        // callbacks catch that throw as a parse error.
        return gson.fromJson(json, clazz);
    }

    protected <T> void go2activity(Class<T> tClass) {
        Intent intent = new Intent();
        intent.setClass(activity, tClass);
        activity.startActivity(intent);
    }

    protected String formatMoney(Object money) {
        // money.toString() fails on a null money. The formatted amount is placed into the
        // format_money string resource.
        return String.format(activity.getResources().getString(R.string.format_money), Utils.formatMoney(money.toString()));
    }

    protected boolean setTextViewText(TextView v, String s) {
        // Returns true only when v is non-null and s is non-empty. A null or empty s clears the
        // text, and a null v is ignored.
        boolean flag = false;
        if (v != null) {
            if (TextUtils.isEmpty(s)) {
                v.setText("");
            } else {
                flag = true;
                v.setText(s);
            }
        }
        return flag;
    }

    /**
     * CouponCheckedFragment and CouponUncheckedFragment override this to reload their lists on
     * coupon events.
     */
    public void onEventMainThread(Event event) {

    }

    public void onEventBackgroundThread(Event event) {

    }

    public void onEvent(Event event) {

    }

    public void onEventAsync(Event event) {

    }
}
