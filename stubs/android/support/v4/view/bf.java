package android.support.v4.view;

/** Stand-in for the obfuscated name of the support library's ViewPager.OnPageChangeListener. */
public interface bf extends ViewPager.OnPageChangeListener {
}
