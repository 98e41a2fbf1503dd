package c.a.d.c;

import c.a.d.j;
import c.a.d.s;

/**
 * Stand-in for the chart library's PlotLegend (obfuscated c.a.d.c.n): keeps the legend's alignment. The legend
 * lists slice keys, and the app's slices have none, so the stand-in draws no legend.
 */
public class n {
	s verticalAlign;
	j horizontalAlign;

	/** setVerticalAlign */
	public void a(s align) {
		verticalAlign = align;
	}

	/** setHorizontalAlign */
	public void a(j align) {
		horizontalAlign = align;
	}
}
