/*
 * Scan screen built on CaptureActivity that hands a decoded barcode's text back to the caller as
 * result code 10 under EXTRA_RESULT_SUCCESS_STRING. onCreate reads the finish flag from the
 * intent. It then inflates a title bar and a bottom bar with a back button into the title and
 * buttom containers, each 46 dp high. handleDecode rejects empty text with a toast.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.taldera.o2o.merchant.R;
import com.taldera.zxing.CaptureActivity;
import com.taldera.zxing.CaptureActivityHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCaptureActivity extends CaptureActivity implements
		View.OnClickListener {

	public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";
	/** 扫码的结果，跳到此处 */
	public static final int RESULT_CODE_SCAN_SUCCESS = 10;

	public LinearLayout title;
	protected LinearLayout buttom;

	private TextView button_back;
	/**
	 * 是否在处理结果之后就finish掉界面
	 */
	private int mFinishActivityWhenScanFinish = 1;
	/**
	 * extra数据名称，int类型数值，0为否，非0为真，默认值为1
	 */
	public static final String EXTRA_IS_FINISH_ACTIVITY = "extra_is_finish_activity";

	private void clickBack() {
		finish();
	}

	private void clickPhoto() {
		selectImageFromAlbum();
	}

	/**
	 * Rounds dip times density to the nearest pixel, half away from zero, by adding ±0.5 before
	 * the truncating cast: 46 dp at density 1.5 gives 69.5, cast to 69; -3 dp gives -4.5 - 0.5 =
	 * -5.
	 */
	public static int convertDIP2PX(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + .5f * (dip >= 0 ? 1
				: -1));
	}

	private CaptureActivityHandler captureHandler;

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		String str = result.getText();

		// Empty or null text only shows a toast; no result is set and the screen stays open.
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(this, "内容为空", Toast.LENGTH_SHORT).show();
		} else {

			Intent intent = new Intent();
			intent.putExtra(EXTRA_RESULT_SUCCESS_STRING, str);
			setResult(RESULT_CODE_SCAN_SUCCESS, intent);
			// Only a flag of exactly 1 finishes here; 0 or any other number, such as 2, leaves the
			// screen open with the result already set.
			if (mFinishActivityWhenScanFinish == 1)
				finish();
		}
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
		initIntentData();
		LayoutInflater inflater = getLayoutInflater();
		View v1 = inflater.inflate(R.layout.title_capture, null);
		View v2 = inflater.inflate(R.layout.item_capture_bottom, null);

		button_back = (TextView) v2.findViewById(R.id.button_back);
		// The containers are looked up in the activity's current content view, so it must already
		// hold views with these ids when init runs.
		title = (LinearLayout) super.findViewById(R.id.title);
		buttom = (LinearLayout) super.findViewById(R.id.buttom);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				convertDIP2PX(getApplicationContext(), 46));
		title.addView(v1, lp);
		buttom.addView(v2, lp);

		registeClick();
	}

	private void initIntentData() {
		mFinishActivityWhenScanFinish = getIntent().getIntExtra(
				EXTRA_IS_FINISH_ACTIVITY, 1);
	}

	private void registeClick() {
		button_back.setOnClickListener(this);
	}

	protected boolean isLegalUrlParameters2(String urlParameters) {

		String regex = "[a-zA-Z]+://[^\\s]*";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(urlParameters);

		while (matcher.find()) {
			return true;
		}

		return false;

	}
}
