package com.google.a;

import com.google.gson.Gson;

/** Stand-in for the obfuscated name of Gson: hands on to com.google.gson.Gson. */
public class j {
	private final Gson gson = new Gson();

	public <T> T a(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public String a(Object src) {
		return gson.toJson(src);
	}
}
