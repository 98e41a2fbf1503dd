/*
 * Base for the app's activities. onCreate fills context and res, so subclasses may use them only
 * after calling super.onCreate. finish and onCreate apply a zoom transition unless needAnimation
 * was cleared beforehand. Helpers cover the title bar, Gson parsing, money formatting and setting
 * text.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.google.gson.Gson;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.view.SlidingFinishLayout;

public class MCBaseActivity extends InstrumentedActivity {
	protected Context context;
	protected Resources res;

	protected LinearLayout title_left;
	protected TextView title_tv;

	/**
	 * onCreate reads this before super.onCreate, so a subclass must set it before calling
	 * super.onCreate.
	 */
	protected boolean needAnimation = true;
	// 是否滑动关闭
	protected boolean slideFinish = true;

	public void finish() {
		super.finish();
		if (needAnimation)
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	protected <T> void go2activity(Class<T> clazz) {
		startActivity(new Intent(context, clazz));
	}

	/**
	 * Needs a layout already set that contains title_left and title_tv. The left view acts as
	 * back.
	 */
	protected void initTitle(String title) {
		title_left = (LinearLayout) findViewById(R.id.title_left);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Returns true only when non-empty text was set. A null view is left alone, and empty or null
	 * text clears the view.
	 */
	protected boolean setTextViewText(TextView tv, String text) {
		if (tv == null)
			return false;
		if (TextUtils.isEmpty(text)) {
			tv.setText("");
			return false;
		} else {
			tv.setText(text);
			return true;
		}
	}

	protected <T> T json2Class(String json_str, Class<T> clazz) {
		return new Gson().fromJson(json_str, clazz);
	}

	/**
	 * money must be non-null because toString is called on it. The formatted amount fills the
	 * format_money string.
	 */
	protected String formatMoney(Object money) {
		return String.format(getResources().getString(R.string.format_money),
				Utils.formatMoney(money.toString()));
	}

	protected void onCreate(Bundle savedInstanceState) {
		if (needAnimation)
			this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		super.onCreate(savedInstanceState);
		context = this;
		res = getResources();

	}

	/**
	 * A completed slide calls this activity's finish, so the exit transition still applies when
	 * needAnimation is true.
	 */
	private View setSlidingFinishLayout(View v) {
		SlidingFinishLayout mSlidingFinishLayout = (SlidingFinishLayout) getLayoutInflater()
				.inflate(R.layout.view_sliding_finish_layout, null);
		mSlidingFinishLayout
				.addView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		mSlidingFinishLayout
				.setmListener(new SlidingFinishLayout.SDSlidingFinishLayoutListener() {

					@Override
					public void onFinish() {
						MCBaseActivity.this.finish();
					}

					@Override
					public void onScrollToStart() {
					}

					@Override
					public void onScrolling() {
					}
				});

		return mSlidingFinishLayout;
	}

	@Override
	public void setContentView(View v) {
		// Only this View overload wraps content. Calls with a layout id do not pass through here.
		super.setContentView(slideFinish ? setSlidingFinishLayout(v) : v);
	}

}
