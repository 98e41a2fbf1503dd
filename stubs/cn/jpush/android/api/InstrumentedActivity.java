package cn.jpush.android.api;

import android.app.Activity;

/** Stand-in for the push client's statistics Activity: a plain Activity, as the push service is not rebuilt. */
public class InstrumentedActivity extends Activity {
}
