package android.support.v4.a;

/** Stand-in for the obfuscated name of the support library's Fragment: a thin subclass of the real one. */
public class f extends android.support.v4.app.Fragment {
}
