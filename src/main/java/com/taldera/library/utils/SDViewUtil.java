/*
 * Both helpers read the application from SDLibrary, so init must run first.
 */
package com.taldera.library.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldera.library.SDLibrary;

public class SDViewUtil {
	public static int dp2px(float dp) {
		float density = SDLibrary.getInstance().getApplication().getResources().getDisplayMetrics().density;
		// Rounds to nearest: 14dp at density 2.625 is 36.75 + 0.5, which gives 37.
		return (int) (dp * density + 0.5f);
	}

	public static View inflate(int layoutId, ViewGroup root) {
		return LayoutInflater.from(SDLibrary.getInstance().getApplication()).inflate(layoutId, root);
	}
}
