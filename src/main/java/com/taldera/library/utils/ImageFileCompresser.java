package com.taldera.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.taldera.library.SDLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses image files to JPEGs of at most MAX_SIZE pixels a side in the app's cache, off the
 * main thread. The listener hears, on the main thread: onStart, onSuccess once for each file in the
 * order given, then onFinish. A file that can't be read as an image is reported with onFailure and
 * handed on as it is, so that every file keeps its place.
 */
public class ImageFileCompresser {
	private static final int MAX_SIZE = 1280;
	private static final int QUALITY = 80;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<File> mListCompressedFile = new ArrayList<File>();
	private ImageFileCompresserListener mListener;

	public void setmListener(ImageFileCompresserListener listener) {
		this.mListener = listener;
	}

	public void compressImageFile(final List<File> listFile) {
		if (SDCollectionUtil.isEmpty(listFile)) {
			return;
		}
		if (mListener != null) {
			mListener.onStart();
		}
		final File dir = new File(SDLibrary.getInstance().getApplication().getCacheDir(), "compress");
		dir.mkdirs();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < listFile.size(); i++) {
					File file = listFile.get(i);
					File out = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
					if (compress(file, out)) {
						synchronized (mListCompressedFile) {
							mListCompressedFile.add(out);
						}
						post(out, null);
					} else {
						out.delete();
						post(file, "图片压缩失败: " + file.getName());
					}
				}
				post(null, null);
			}
		}).start();
	}

	/** onFailure(msg) when msg is set, then onSuccess(file), or onFinish when file is null */
	private void post(final File file, final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (msg != null) {
					mListener.onFailure(msg);
				}
				if (file != null) {
					mListener.onSuccess(file);
				} else {
					mListener.onFinish();
				}
			}
		});
	}

	private static boolean compress(File in, File out) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(in.getAbsolutePath(), options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(in.getAbsolutePath(), options);
		if (bitmap == null) {
			return false;
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(out);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
		} catch (IOException e) {
			return false;
		} finally {
			bitmap.recycle();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void deleteCompressedImageFile() {
		synchronized (mListCompressedFile) {
			for (File file : mListCompressedFile) {
				file.delete();
			}
			mListCompressedFile.clear();
		}
	}

	public interface ImageFileCompresserListener {
		void onStart();

		void onSuccess(File file);

		void onFinish();

		void onFailure(String msg);
	}
}
