package com.taldera.library.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image uri ("file://..." or http) in an ImageView through the loader that
 * ImageLoaderManager sets up.
 */
public class SDViewBinder {
	public static void setImageView(String uri, ImageView iv, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(uri, iv, options);
	}

	public static void setImageView(ImageView iv, String uri) {
		ImageLoader.getInstance().displayImage(uri, iv);
	}
}
