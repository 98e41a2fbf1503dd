/*
 * setProgress stores the value and requests a redraw. onDraw recomputes all geometry from the
 * current size each time, so the view needs no size-change handling. It paints a gray full circle,
 * an orange arc over it, then the centred percentage, all with one reused Paint.
 */
package com.taldera.o2o.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percentage in its
 * middle.
 */
public class TasksCompletedView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Sizes come from the smaller side, so the ring stays round: in 200 x 300 the stroke is 20
		// and radius 90, keeping the outer edge 100 from the centre.
		float size = Math.min(getWidth(), getHeight());
		float strokeWidth = size / 10;
		float radius = (size - strokeWidth) / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(Color.rgb(0xff, 0x88, 0x00));
		// Sweep is progress times 3.6 degrees starting at -90 (twelve o'clock): a progress of 25
		// sweeps 90 degrees, ending at three o'clock.
		canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);

		// The style must switch back to FILL, or the text would be drawn as outlines with the
		// ring's stroke width.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(size / 5);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
		// the text's vertical middle sits at cy.
		canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
