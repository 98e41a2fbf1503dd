package org.xclcharts.renderer.plot;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum.LabelLinePoint;

/**
 * Stand-in for the chart library's LabelBrokenLine: the line from a slice to its label, and the dot at its end.
 */
public class LabelBrokenLine {
	public LabelLinePoint pointStyle;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelBrokenLine() {
		linePaint.setStrokeWidth(2);
	}

	public void setLinePointStyle(LabelLinePoint style) {
		pointStyle = style;
	}

	public Paint getLinePaint() {
		return linePaint;
	}
}
