/*
 * Touch handling runs in two steps. onInterceptTouchEvent records the down position and takes over
 * the event stream once a move goes far enough right. From then on, onTouchEvent shifts the
 * content with scrollTo. On release or cancel it snaps the content back and tells the listener
 * whether to finish.
 */
package com.taldera.o2o.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 右滑关闭: dragging the content to the right past a third of the width finishes; a shorter drag snaps back.
 */
public class SlidingFinishLayout extends RelativeLayout {
	private SDSlidingFinishLayoutListener mListener;
	private float mDownX;

	public SlidingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmListener(SDSlidingFinishLayoutListener listener) {
		this.mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		// Integer division: for a 1080 px width a move must exceed 108 px to the right; anything
		// less stays with the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() - mDownX > getWidth() / 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Clamped at zero so a leftward drag never moves the content left; the negative scrollTo
		// value shifts it right by dx.
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollTo((int) -dx, 0);
			if (mListener != null) {
				mListener.onScrolling();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollTo(0, 0);
			if (mListener != null) {
				// The scroll is reset before either callback. For a 900 px width the threshold is
				// 300, so a 320 px drag finishes and a 250 px drag snaps back.
				if (dx > getWidth() / 3) {
					mListener.onFinish();
				} else {
					mListener.onScrollToStart();
				}
			}
			break;
		}
		return true;
	}

	public interface SDSlidingFinishLayoutListener {
		void onFinish();

		void onScrollToStart();

		void onScrolling();
	}
}
