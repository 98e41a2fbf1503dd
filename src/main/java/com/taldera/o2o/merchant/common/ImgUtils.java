/*
 * Shows images in views through one shared xUtils BitmapUtils, with a placeholder image for
 * loading and failure. init must run first, because the display methods use the static loader and
 * context it sets. showImgByNet turns a server-relative path into a full URL and loads it only
 * when a network is connected and wifi is on or the wifi-only setting is off. That setting is read
 * from preferences in init and can be changed with setOnlyWifi.
 */
package com.taldera.o2o.merchant.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.taldera.o2o.merchant.R;

public class ImgUtils
{
	private static Context ctx;
	private static BitmapUtils bitmapUtils;
	private static boolean onlyWifi = false;// 是否只在WI_FI环境下显示图片

	/**
	 * 获取图片路径
	 * @param path
	 * @return
	 */
	public static String getImgUrl(String path){
        // A leading dot is dropped, so "./a.png" and "/a.png" give the same URL; a null path
        // throws.
        if (path.startsWith(".")) {
            return "http://o2o.example/o2o" + path.substring(1);
        } else {
            return "http://o2o.example/o2o" + path;
        }
	}
	
	/**
	 * 初始化
	 */
	public static BitmapUtils init(Context context){
		ctx = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.lxj_default);// 默认加载图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.lxj_default);// 失败的图片
		// 设置位深度
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		onlyWifi = (Boolean)SPUtils.get(SPUtils.LOAD_IMAGE_ONLY_WIFI, false);
		
		return bitmapUtils;
	}
	
	/**
	 * 设置图片
	 * @param view
	 * @param url
	 */
	public static void showImg(View view, String url){
		// Takes an already complete URL; a null view or empty URL is skipped.
		if(view != null && !TextUtils.isEmpty(url)){
			bitmapUtils.display(view, url);
		}
	}
	
	/**
	 * 设置图片
	 * @param view
	 * @param url
	 */
	public static void showImgByNet(View view, String url){
		if(view != null && !TextUtils.isEmpty(url) && NetUtils.isConnected(ctx)){// 有网络，加载图片
			// 没有WI_FI环境下不显示或有WI_FI环境下显示，则加载图片
			if(NetUtils.isWifi(ctx) || !onlyWifi){
				url = getImgUrl(url);
				showImg(view, url);
			}
		}
	}

	public static boolean isOnlyWifi() {
		return onlyWifi;
	}

	public static void setOnlyWifi(boolean onlyWifi) {
		ImgUtils.onlyWifi = onlyWifi;
	}
}
