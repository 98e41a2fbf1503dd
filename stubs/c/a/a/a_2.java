package c.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c.a.d.c.LabelBrokenLine;
import c.a.d.c.n;
import c.a.d.l;
import c.a.d.r;

/**
 * Stand-in for the chart library's PieChart (XCL-Charts, obfuscated c.a.a.a_2), a renderer that is not rebuilt:
 * it draws each slice as a Canvas arc from 3 o'clock clockwise, and each non-empty label beside it on a broken
 * line. The data may be replaced from another thread while it draws.
 */
public class a_2 {
	private volatile List<b_2> data = Collections.emptyList();
	private final LabelBrokenLine brokenLine = new LabelBrokenLine();
	private final n legend = new n();
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean syncLabelColor;
	private boolean syncPointColor;
	private float width;
	private float height;
	private int left, top, right, bottom;

	/** setDataSource */
	public void a(List<b_2> slices) {
		data = new ArrayList<b_2>(slices);
	}

	/** setLabelStyle: BROKENLINE, the only style, is the one the stand-in draws. */
	public void a(r style) {
	}

	/** setChartRange */
	public void a(float w, float h) {
		width = w;
		height = h;
	}

	/** setPadding */
	public void b(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/** getLabelBrokenLine */
	public LabelBrokenLine k() {
		return brokenLine;
	}

	/** syncLabelColor: labels take their slice's colour. */
	public void m() {
		syncLabelColor = true;
	}

	/** syncLabelPointColor: the dots at the lines' ends take their slice's colour. */
	public void l() {
		syncPointColor = true;
	}

	/** getPlotLegend */
	public n u() {
		return legend;
	}

	/** getLabelPaint */
	public Paint j() {
		return labelPaint;
	}

	/** hideGradient: the stand-in draws flat slices only. */
	public void d() {
	}

	/** ActiveListenItemClick: the app listens to no slice click, so there is nothing to record. */
	public void F() {
	}

	/** render */
	public boolean d(Canvas canvas) {
		List<b_2> slices = data;
		float radius = Math.min(width - left - right, height - top - bottom) / 2;
		if (radius <= 0) {
			return false;
		}
		float cx = left + (width - left - right) / 2;
		float cy = top + (height - top - bottom) / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float start = 0;
		for (b_2 slice : slices) {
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

	private void drawLabel(Canvas canvas, b_2 slice, double angle, float cx, float cy, float radius) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		Paint linePaint = brokenLine.d();
		if (syncLabelColor) {
			labelPaint.setColor(slice.color);
		}
		float x1 = cx + cos * radius, y1 = cy + sin * radius;
		float x2 = cx + cos * radius * 1.2f, y2 = cy + sin * radius * 1.2f;
		float x3 = x2 + (cos >= 0 ? radius / 5 : -radius / 5);
		canvas.drawLine(x1, y1, x2, y2, linePaint);
		canvas.drawLine(x2, y2, x3, y2, linePaint);
		if (brokenLine.pointStyle == l.END) {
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
