package android.support.v4.a;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/** Stand-in for the obfuscated name of the support library's FragmentPagerAdapter: a thin subclass of the real one. */
public abstract class x extends android.support.v4.app.FragmentPagerAdapter {
	public x(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The app's pages load their data when they are told that they are visible, and need their activity then:
	 * the pages that this update adds are committed, and so attached, before the current one is told.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		finishUpdate(container);
		super.setPrimaryItem(container, position, object);
	}
}
