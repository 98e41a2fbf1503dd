package c.a.b;

import android.content.Context;

/** Stand-in for the chart library's DensityUtil (obfuscated c.a.b.a_2). */
public class a_2 {
	/** dip2px */
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
