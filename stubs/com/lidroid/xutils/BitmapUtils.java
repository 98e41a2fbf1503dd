package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for xUtils' BitmapUtils: loads URLs into ImageViews, cached in memory and on disk,
 * by handing on to Universal Image Loader.
 */
public class BitmapUtils {
	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

	/** The loader itself is set up once by the app (ImageLoaderManager.initImageLoader). */
	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		options.showImageOnLoading(resId);
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		options.showImageOnFail(resId).showImageForEmptyUri(resId);
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		options.bitmapConfig(config);
		return this;
	}

	public void display(View view, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) view, options.build());
	}
}
