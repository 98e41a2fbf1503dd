package com.taldera.o2o.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when one doesn't fit. Children take plain
 * ViewGroup.LayoutParams.
 */
public class FlowLayout extends ViewGroup {
	private final int mSpacing;
	/** the widest row of the last pass, padding included */
	private int mUsedWidth;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = place(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, heightMeasureSpec, false);
		setMeasuredDimension(resolveSize(mUsedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, 0, 0, true);
	}

	/**
	 * Measures (or lays out) the children in rows within width; returns the height they take.
	 */
	private int place(int width, int widthMeasureSpec, int heightMeasureSpec, boolean layout) {
		int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && !layout
				? Integer.MAX_VALUE : width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		mUsedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (!layout) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			mUsedWidth = Math.max(mUsedWidth, x + w + getPaddingRight());
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight + getPaddingBottom();
	}
}
