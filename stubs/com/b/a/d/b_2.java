package com.b.a.d;

/** Stand-in for xUtils' DbException (obfuscated name). */
public class b_2 extends Exception {
	public b_2(Throwable cause) {
		super(cause);
	}
}
