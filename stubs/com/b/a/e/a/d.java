package com.b.a.e.a;

import com.b.a.d.c_2;
import com.b.a.e.h;

/** Stand-in for xUtils' RequestCallBack (obfuscated name); every method runs on the main thread. */
public abstract class d<T> {
	public void onStart() {
	}

	public abstract void onSuccess(h<T> responseInfo);

	public abstract void onFailure(c_2 error, String msg);
}
