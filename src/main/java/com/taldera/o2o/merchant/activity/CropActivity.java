/*
 * Decodes the picture downsampled and shows it in CropView. On the OK button it cuts the frame's
 * area out of the decoded bitmap, writes it to the cache as a JPEG of quality 90, and finishes.
 * CropView keeps two rectangles in view pixels: mImage, where the picture is drawn, and mFrame,
 * which touches move or resize inside it; getCropRect maps the frame back to bitmap pixels.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.TipsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: shows the picture at the path in image_resourse under a crop frame (drag it to move it,
 * drag its lower right corner to size it), cuts the framed part into a new file and returns result
 * 33 with that file's path in result_image_path.
 */
public class CropActivity extends MCBaseActivity {
	private Bitmap mBitmap;
	private CropView mCropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image_resourse");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Camera pictures can be far larger than a screen: read them at most about 2048 pixels wide.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
		options.inJustDecodeBounds = false;
		// With integer division, a 5000 pixel wide picture gets sample 2 and is read at 2500,
		// while one 4000 wide gets 1 and is read in full.
		mBitmap = BitmapFactory.decodeFile(path, options);
		// Finishes before any layout exists, since CropView can't size itself without a bitmap; it
		// is set below, before the first layout, because onSizeChanged reads it.
		if (mBitmap == null) {
			TipsUtils.showToast("图片读取失败");
			finish();
			return;
		}
		setContentView(R.layout.act_crop);
		initTitle("裁剪图片");
		mCropView = (CropView) findViewById(R.id.act_crop_cv_image);
		mCropView.mBitmap = mBitmap;
		findViewById(R.id.act_crop_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crop();
			}
		});
	}

	private void crop() {
		Rect rect = mCropView.getCropRect();
		// The rectangle is already in the decoded bitmap's pixels and stays within its width and
		// height.
		Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			TipsUtils.showToast("图片保存失败");
			return;
		}
		setResult(33, new Intent().putExtra("result_image_path", file.getAbsolutePath()));
		finish();
	}

	/** The picture fitted into the view, with a movable and sizable crop frame over it. */
	public static class CropView extends View {
		private final Paint mPaint = new Paint();
		private final RectF mImage = new RectF();
		private final RectF mFrame = new RectF();
		/**
		 * 40dp: the touch radius around the lower right corner, and the smallest width and height
		 * the frame can be resized to. The stroke is a tenth of it.
		 */
		private final float mHandle;
		private Bitmap mBitmap;
		private float mLastX, mLastY;
		private boolean mResize;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mHandle = 40 * getResources().getDisplayMetrics().density;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(mHandle / 10);
			mPaint.setColor(Color.WHITE);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Fits the picture to the view: a 2000x1500 bitmap in a 1080x1500 view gets scale 0.54
			// and draws 1080x810 from y 345. The frame starts 10% in from each side, at 108..972
			// by 426..1074.
			float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
			float width = mBitmap.getWidth() * scale;
			float height = mBitmap.getHeight() * scale;
			mImage.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
			mFrame.set(mImage);
			mFrame.inset(width / 10, height / 10);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(mBitmap, null, mImage, null);
			canvas.save();
			canvas.clipRect(mFrame, Region.Op.DIFFERENCE);
			canvas.drawColor(0x99000000);
			canvas.restore();
			canvas.drawRect(mFrame, mPaint);
			canvas.drawCircle(mFrame.right, mFrame.bottom, mHandle / 3, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Each gesture either resizes or moves, decided once at the touch-down point.
				mResize = Math.hypot(x - mFrame.right, y - mFrame.bottom) < mHandle;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				if (mResize) {
					// Keeps the frame at least mHandle wide and tall, with its right and bottom
					// edges inside the picture; left and top stay put.
					mFrame.right = clamp(mFrame.right + x - mLastX, mFrame.left + mHandle, mImage.right);
					mFrame.bottom = clamp(mFrame.bottom + y - mLastY, mFrame.top + mHandle, mImage.bottom);
				} else {
					// Limits the step so every edge of the frame stays inside the picture.
					mFrame.offset(clamp(x - mLastX, mImage.left - mFrame.left, mImage.right - mFrame.right),
							clamp(y - mLastY, mImage.top - mFrame.top, mImage.bottom - mFrame.bottom));
				}
				invalidate();
			}
			// Stored on every event, DOWN included, so each MOVE's step is measured from the
			// previous point.
			mLastX = x;
			mLastY = y;
			return true;
		}

		private static float clamp(float value, float min, float max) {
			return Math.max(min, Math.min(max, value));
		}

		/** The frame in the picture's pixels. */
		Rect getCropRect() {
			// The fit keeps the aspect ratio, so one factor serves both axes. With the numbers
			// above it is 2000/1080, and the frame maps to 200, 150, 1800, 1350.
			float scale = mBitmap.getWidth() / mImage.width();
			return new Rect((int) ((mFrame.left - mImage.left) * scale), (int) ((mFrame.top - mImage.top) * scale),
					Math.min(mBitmap.getWidth(), Math.round((mFrame.right - mImage.left) * scale)),
					Math.min(mBitmap.getHeight(), Math.round((mFrame.bottom - mImage.top) * scale)));
		}
	}
}
