package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.Event;
import com.google.gson.Gson;
import com.taldera.o2o.merchant.R;
import de.greenrobot.event.EventBus;

public class MCBaseFragmentActivity extends FragmentActivity {
	protected Context context;
	protected Resources res;

	protected LinearLayout title_left;
	protected TextView title_tv;

	private FragmentTransaction mTransaction;

	protected <T> void go2activity(Class<T> clazz) {
		startActivity(new Intent(context, clazz));
	}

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

	protected <T> T json2Class(String json_str, Class<T> clazz) {
		return new Gson().fromJson(json_str, clazz);
	}

	/**
	 * A new FragmentTransaction is taken on each call and stored in mTransaction, overwriting the previous one.
	 */
	protected void showFragment(int id, Fragment fragment) {
		mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.replace(id, fragment);
		mTransaction.commit();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls together.
		EventBus.getDefault().register(this);
		context = this;
		res = getResources();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, undoing the register call in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Empty handlers for Event; subclasses override the ones they need.
	 */
	public void onEvent(Event event) {

	}

	public void onEventMainThread(Event event) {

	}

	public void onEventBackgroundThread(Event event) {

	}

	public void onEventAsync(Event event) {

	}
	
	
}
