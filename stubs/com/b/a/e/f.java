package com.b.a.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils' RequestParams (obfuscated name): body fields in the order they are added; a file makes it multipart. */
public class f {
	/** Each entry is {name, String or File}. */
	public final List<Object[]> params = new ArrayList<Object[]>();

	/** addBodyParameter(String, String) */
	public void a(String name, String value) {
		params.add(new Object[] { name, value });
	}

	/** addBodyParameter(String, File) */
	public void a(String name, File file) {
		params.add(new Object[] { name, file });
	}

	public boolean hasFile() {
		for (Object[] p : params) {
			if (p[1] instanceof File) {
				return true;
			}
		}
		return false;
	}
}
