package com.b.a.d;

/** Stand-in for xUtils' HttpException (obfuscated name). */
public class c_2 extends Exception {
	public c_2(String msg, Throwable cause) {
		super(msg, cause);
	}
}
