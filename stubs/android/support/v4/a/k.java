package android.support.v4.a;

/** Stand-in for the obfuscated name of the support library's FragmentActivity: a thin subclass of the real one. */
public class k extends android.support.v4.app.FragmentActivity {
}
