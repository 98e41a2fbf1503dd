package com.taldera.o2o.merchant.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of the request data (UTF-8, no line breaks)
 */
public class MiGBase64 {
	public static String encode(String str) {
		return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
