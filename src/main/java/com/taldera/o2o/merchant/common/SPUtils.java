/*
 * Wraps one SharedPreferences file, TALDERA_DATA, behind static typed get and put helpers. init
 * must run first, because it fills the shared sp and editor fields that every other method uses.
 * All writes go through the same editor and are committed at once.
 */
package com.taldera.o2o.merchant.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences存储工具类
 */
public class SPUtils {
	/** Boolean类型-是否显示通知消息 */
	public static final String SHOW_NOTIFY = "SHOW_NOTIFY";

	/** Boolean类型-是否只有wifi网络加载图片 */
	public static final String LOAD_IMAGE_ONLY_WIFI = "LOAD_IMAGE_ONLY_WIFI";

	/** sp文件名 */
	public static final String FILE_NAME = "TALDERA_DATA";

	/**
	 * Both fields stay null until init runs, so any earlier call throws NullPointerException.
	 */
	private static SharedPreferences sp;

	private static SharedPreferences.Editor editor;

	public SPUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 清空
	 */
	public static void clear() {
		// Removes every key in the file in one synchronous commit.
		editor.clear();
		editor.commit();
	}

	/**
	 * 是否存在{@code key}
	 * 
	 * @param key
	 * @return
	 */
	public static boolean contains(String key) {
		return sp.contains(key);
	}

	/**
	 * read value with the key
	 * 
	 * @param key
	 * @param defaultObj
	 * @return
	 */
	public static Object get(String key, Object defaultObj) {
		// The runtime type of the default picks the getter, so get("k", 0) reads an int and
		// get("k", 0L) reads a long; a null default or any other type returns null without
		// reading.
		if (defaultObj instanceof String) {
			return sp.getString(key, (String) defaultObj);
		} else if (defaultObj instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObj);
		} else if (defaultObj instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObj);
		} else if (defaultObj instanceof Float) {
			return sp.getFloat(key, (Float) defaultObj);
		} else if (defaultObj instanceof Long) {
			return sp.getLong(key, (Long) defaultObj);
		} else {
			return null;
		}
	}

	/**
	 * 返回所有{@link SharedPreferences}
	 * 
	 * @return
	 */
	public static Map<String, ?> getAll() {
		return sp.getAll();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public static final void init(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * save a key-value pair
	 * 
	 * @param key
	 * @param value
	 */
	public static void put(String key, Object value) {
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is stored as its toString text and reads back only as a String; a
			// null value fails here.
			editor.putString(key, value.toString());
		}
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 删除{@code key}
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
}
