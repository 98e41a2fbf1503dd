package com.b.a.g;

import android.util.Log;

/** Stand-in for xUtils' LogUtils (obfuscated name): flags b to g allow d, e, i, v, w and wtf; logs through android.util.Log. */
public class c_2 {
	private static final String TAG = "merchant";
	public static boolean b = true;
	public static boolean c = true;
	public static boolean d = true;
	public static boolean e_3 = true;
	public static boolean f = true;
	public static boolean g = true;

	/** d(String) */
	public static void a(String content) {
		if (b) {
			Log.d(TAG, String.valueOf(content));
		}
	}

	/** i(String) */
	public static void c(String content) {
		if (d) {
			Log.i(TAG, String.valueOf(content));
		}
	}
}
