package com.lidroid.xutils.util;

import android.util.Log;

/** Stand-in for xUtils' LogUtils: logs through android.util.Log what its flags allow. */
public class LogUtils {
	/**
	 * Every line is logged under this one fixed tag, whereas xUtils builds each tag from the
	 * calling class, method and line.
	 */
	private static final String TAG = "merchant";
	public static boolean allowD = true;
	public static boolean allowE = true;
	public static boolean allowI = true;
	public static boolean allowV = true;
	public static boolean allowW = true;
	public static boolean allowWtf = true;

	public static void d(String content) {
		if (allowD) {
			Log.d(TAG, String.valueOf(content));
		}
	}

	public static void i(String content) {
		if (allowI) {
			Log.i(TAG, String.valueOf(content));
		}
	}
}
