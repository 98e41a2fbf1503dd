package android.support.v4.a;

import android.support.v4.app.FragmentManager;

/** Stand-in for the obfuscated name of the support library's FragmentPagerAdapter: a thin subclass of the real one. */
public abstract class x extends android.support.v4.app.FragmentPagerAdapter {
	public x(FragmentManager fm) {
		super(fm);
	}
}
