package com.taldera.o2o.merchant.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldera.library.SDLibrary;

/**
 * 图片加载库 (Universal Image Loader)
 */
public class ImageLoaderManager {
	public static void initImageLoader() {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SDLibrary.getInstance().getApplication()));
		}
	}

	/**
	 * 不缓存: local files that may be replaced at the same path
	 */
	public static DisplayImageOptions getOptionsNoCache() {
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
	}
}
