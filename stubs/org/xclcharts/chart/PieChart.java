package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xclcharts.renderer.XEnum.LabelLinePoint;
import org.xclcharts.renderer.XEnum.SliceLabelStyle;
import org.xclcharts.renderer.plot.LabelBrokenLine;
import org.xclcharts.renderer.plot.PlotLegend;

/**
 * Stand-in for the chart library's PieChart (XCL-Charts), a renderer that is not rebuilt:
 * it draws each slice as a Canvas arc from 3 o'clock clockwise, and each non-empty label beside it on a broken
 * line. The data may be replaced from another thread while it draws.
 */
public class PieChart {
	private volatile List<PieData> data = Collections.emptyList();
	private final LabelBrokenLine brokenLine = new LabelBrokenLine();
	private final PlotLegend legend = new PlotLegend();
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean syncLabelColor;
	private boolean syncPointColor;
	private float width;
	private float height;
	private int left, top, right, bottom;

	public void setDataSource(List<PieData> slices) {
		data = new ArrayList<PieData>(slices);
	}

	/** BROKENLINE, the only style, is the one the stand-in draws. */
	public void setLabelStyle(SliceLabelStyle style) {
	}

	public void setChartRange(float w, float h) {
		width = w;
		height = h;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public LabelBrokenLine getLabelBrokenLine() {
		return brokenLine;
	}

	/** Labels take their slice's colour. */
	public void syncLabelColor() {
		syncLabelColor = true;
	}

	/** The dots at the lines' ends take their slice's colour. */
	public void syncLabelPointColor() {
		syncPointColor = true;
	}

	public PlotLegend getPlotLegend() {
		return legend;
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	/** The stand-in draws flat slices only. */
	public void hideGradient() {
	}

	/** The app listens to no slice click, so there is nothing to record. */
	public void ActiveListenItemClick() {
	}

	public boolean render(Canvas canvas) {
		List<PieData> slices = data;
		float radius = Math.min(width - left - right, height - top - bottom) / 2;
		if (radius <= 0) {
			return false;
		}
		float cx = left + (width - left - right) / 2;
		float cy = top + (height - top - bottom) / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float start = 0;
		for (PieData slice : slices) {
			float sweep = (float) (slice.percentage * 3.6);
			slicePaint.setColor(slice.color);
			canvas.drawArc(oval, start, sweep, true, slicePaint);
			if (slice.label != null && slice.label.length() > 0) {
				drawLabel(canvas, slice, Math.toRadians(start + sweep / 2), cx, cy, radius);
			}
			start += sweep;
		}
		return true;
	}

	private void drawLabel(Canvas canvas, PieData slice, double angle, float cx, float cy, float radius) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		Paint linePaint = brokenLine.getLinePaint();
		if (syncLabelColor) {
			labelPaint.setColor(slice.color);
		}
		float x1 = cx + cos * radius, y1 = cy + sin * radius;
		float x2 = cx + cos * radius * 1.2f, y2 = cy + sin * radius * 1.2f;
		float x3 = x2 + (cos >= 0 ? radius / 5 : -radius / 5);
		canvas.drawLine(x1, y1, x2, y2, linePaint);
		canvas.drawLine(x2, y2, x3, y2, linePaint);
		if (brokenLine.pointStyle == LabelLinePoint.END) {
			Paint pointPaint = linePaint;
			if (syncPointColor) {
				pointPaint = new Paint(linePaint);
				pointPaint.setColor(slice.color);
			}
			canvas.drawCircle(x3, y2, 4, pointPaint);
		}
		labelPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
		canvas.drawText(slice.label, x3 + (cos >= 0 ? 8 : -8), y2 + labelPaint.getTextSize() / 3, labelPaint);
	}
}
