/*
 * Scan screen built on CaptureActivity that always returns the decoded text to the caller as
 * result code 10 and closes. init inflates a title bar and a bottom bar with a back button into
 * the title and buttom containers, each 46 dp high. The back button simply finishes.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.taldera.o2o.merchant.R;
import com.taldera.zxing.CaptureActivity;

public class MyCaptureActivity3 extends CaptureActivity implements
		View.OnClickListener {

	public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";
	/** 扫码的结果，跳到此处 */
	public static final int RESULT_CODE_SCAN_SUCCESS = 10;

	public LinearLayout title;
	protected LinearLayout buttom;

	private TextView button_back;

	private void clickBack() {
		finish();
	}

	public static int convertDIP2PX(Context context, int dip) {
		// Adding ±0.5 before the cast rounds to the nearest pixel: 46 dp at density 2.0 gives
		// 92.5, cast to 92.
		return (int) (dip * context.getResources().getDisplayMetrics().density + .5f * (dip >= 0 ? 1
				: -1));
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 */

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// The text is returned as decoded, with no emptiness check, and the screen finishes on
		// every decode.
		String str = result.getText();
		Intent intent = new Intent();
		intent.putExtra(EXTRA_RESULT_SUCCESS_STRING, str);
		setResult(RESULT_CODE_SCAN_SUCCESS, intent);
		finish();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			clickBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	private void init() {
		LayoutInflater inflater = getLayoutInflater();
		View v1 = inflater.inflate(R.layout.title_capture, null);
		View v2 = inflater.inflate(R.layout.item_capture_bottom, null);

		button_back = (TextView) v2.findViewById(R.id.button_back);
		// Both containers are looked up in the activity's current content view, which must already
		// contain these ids when init runs.
		title = (LinearLayout) super.findViewById(R.id.title);
		buttom = (LinearLayout) super.findViewById(R.id.buttom);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				convertDIP2PX(getApplicationContext(), 46));
		title.addView(v1, lp);
		buttom.addView(v2, lp);

		registeClick();
	}

	private void registeClick() {
		button_back.setOnClickListener(this);
	}
}
