package com.taldera.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taldera.zxing.camera.PictureCamera;

import java.util.Collections;

/**
 * The capture screen's decode handler: asks the camera for a frame, decodes it on a background
 * thread and hands the first code found to the screen's handleDecode; after a frame with no code
 * it asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private static final int SUCCEEDED = 2;
	private static final int FAILED = 3;
	private static final int NEXT_FRAME = 4;
	private static final long NEXT_FRAME_DELAY = 300;

	private final CaptureActivity mActivity;
	private final PictureCamera mCamera;
	private final HandlerThread mDecodeThread = new HandlerThread("decode");
	private final Handler mDecodeHandler;
	private boolean mRunning = true;

	public CaptureActivityHandler(CaptureActivity activity, PictureCamera camera) {
		super(Looper.getMainLooper());
		mActivity = activity;
		mCamera = camera;
		mDecodeThread.start();
		mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bitmap frame = (Bitmap) msg.obj;
				Result result = decode(frame);
				CaptureActivityHandler.this.obtainMessage(result != null ? SUCCEEDED : FAILED, Pair.create(result, frame)).sendToTarget();
			}
		};
		mCamera.requestPreviewFrame(mDecodeHandler, DECODE);
	}

	/** The code in picture, or null when none is found. */
	public static Result decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
		} catch (NotFoundException e) {
			return null;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (!mRunning) {
			return;
		}
		if (msg.what == SUCCEEDED) {
			Pair<Result, Bitmap> decoded = (Pair<Result, Bitmap>) msg.obj;
			mActivity.handleDecode(decoded.first, decoded.second);
		} else if (msg.what == FAILED) {
			sendEmptyMessageDelayed(NEXT_FRAME, NEXT_FRAME_DELAY);
		} else if (msg.what == NEXT_FRAME) {
			mCamera.requestPreviewFrame(mDecodeHandler, DECODE);
		}
	}

	/** Stops decoding: no further frame is asked for and no result is handed on. */
	public void quit() {
		mRunning = false;
		removeCallbacksAndMessages(null);
		mDecodeThread.quit();
	}
}
