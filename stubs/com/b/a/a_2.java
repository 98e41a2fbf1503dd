package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for xUtils' BitmapUtils (obfuscated name): loads URLs into ImageViews, cached in memory and on disk,
 * by handing on to Universal Image Loader.
 */
public class a_2 {
	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

	/** The loader itself is set up once by the app (ImageLoaderManager.initImageLoader). */
	public a_2(Context context) {
	}

	/** configDefaultLoadingImage(int) */
	public a_2 a(int resId) {
		options.showImageOnLoading(resId);
		return this;
	}

	/** configDefaultLoadFailedImage(int) */
	public a_2 b(int resId) {
		options.showImageOnFail(resId).showImageForEmptyUri(resId);
		return this;
	}

	/** configDefaultBitmapConfig(Bitmap.Config) */
	public a_2 a(Bitmap.Config config) {
		options.bitmapConfig(config);
		return this;
	}

	/** display(View, String) */
	public void a(View view, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) view, options.build());
	}
}
