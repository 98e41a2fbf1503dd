package com.taldera.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.Result;
import com.taldera.o2o.merchant.R;
import com.taldera.zxing.camera.PictureCamera;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the capture screens: shows the capture layout (its title and buttom bars are the
 * subclass's), decodes the camera's frames through CaptureActivityHandler while shown, or a
 * picture picked from the album, and hands the code found to the subclass's handleDecode.
 */
public abstract class CaptureActivity extends Activity {
	private static final int REQUEST_CODE_ALBUM = 0x2a1;

	private final PictureCamera mCamera = new PictureCamera();
	private CaptureActivityHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera.startPreview((ViewGroup) findViewById(R.id.preview_view));
		mHandler = new CaptureActivityHandler(this, mCamera);
	}

	@Override
	protected void onPause() {
		mHandler.quit();
		super.onPause();
	}

	public abstract void handleDecode(Result result, Bitmap barcode);

	protected void selectImageFromAlbum() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap picture = null;
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			picture = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// no picture: reported below
		}
		Result result = picture == null ? null : CaptureActivityHandler.decode(picture);
		if (result != null) {
			handleDecode(result, picture);
		} else {
			Toast.makeText(this, "未识别到条码", Toast.LENGTH_SHORT).show();
		}
	}
}
