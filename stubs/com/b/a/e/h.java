package com.b.a.e;

/** Stand-in for xUtils' ResponseInfo (obfuscated name); a is the result. */
public class h<T> {
	public final T a;

	public h(T result) {
		this.a = result;
	}
}
