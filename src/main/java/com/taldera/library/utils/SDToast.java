/*
 * Shows a short toast through the application that SDLibrary.init stored.
 */
package com.taldera.library.utils;

import android.widget.Toast;

import com.taldera.library.SDLibrary;

public class SDToast {
	public static void showToast(String text) {
		Toast.makeText(SDLibrary.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
	}
}
