package com.taldera.library.utils;

import java.util.List;

public class SDCollectionUtil {
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * null when the index is out of range
	 */
	public static <T> T get(List<T> list, int index) {
		if (isEmpty(list) || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * the n-th element counted back from the end: 0 is the last one; null when out of range
	 */
	public static <T> T getLast(List<T> list, int n) {
		if (list == null) {
			return null;
		}
		return get(list, list.size() - 1 - n);
	}
}
