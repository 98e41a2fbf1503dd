package c.a.d.c;

import android.graphics.Paint;

import c.a.d.l;

/**
 * Stand-in for the chart library's LabelBrokenLine, the type that PieChart.k() returns (the app never names it,
 * so it keeps the library's plain name): the line from a slice to its label, and the dot at its end.
 */
public class LabelBrokenLine {
	public l pointStyle;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelBrokenLine() {
		linePaint.setStrokeWidth(2);
	}

	/** setLinePointStyle */
	public void a(l style) {
		pointStyle = style;
	}

	/** getLinePaint */
	public Paint d() {
		return linePaint;
	}
}
