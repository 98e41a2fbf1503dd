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

import b.a.a.c_2;

import com.e.a.a_2;
import com.google.gson.Gson;
import com.taldera.o2o.merchant.R;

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
		// Paired with c_2.a().b(this) in onDestroy; keep both calls together.
		c_2.a().a(this);
		context = this;
		res = getResources();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, undoing the onCreate call on c_2.a().
		c_2.a().b(this);
		super.onDestroy();
	}

	/**
	 * Empty handlers for a_2; subclasses override the ones they need.
	 */
	public void onEvent(a_2 event) {

	}

	public void onEventMainThread(a_2 event) {

	}

	public void onEventBackgroundThread(a_2 event) {

	}

	public void onEventAsync(a_2 event) {

	}
	
	
}
