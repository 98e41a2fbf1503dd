package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for PullToRefreshBase of Android-PullToRefresh (served only as an apklib that does not build against
 * this SDK): a small replacement, not the library. It holds the refreshable view between a
 * header and a footer. A finger that drags down by PULL_DP while the view is at its top, or (mode BOTH) up
 * while it is at its bottom, and then lifts, starts a refresh: the header or footer shows and the listener is
 * called, and no other pull starts one until onRefreshComplete().
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
	/** Which pulls start a refresh. The views start in PULL_FROM_START; the app sets BOTH on its lists. */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	/** Any pull calls onRefresh. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** One call for each direction of pull. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_DP = 48;
	final V refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final boolean built;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<V> listener;
	private OnRefreshListener2<V> listener2;
	private boolean refreshing;
	private float downY;
	/** 1 while pulling down at the top, -1 while pulling up at the bottom, else 0. */
	private int pull;

	PullToRefreshBase(Context context, AttributeSet attrs, V view) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = view;
		header = indicator(context, "正在刷新...");
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footer = indicator(context, "正在加载...");
		built = true;
	}

	private TextView indicator(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 16, 0, 16);
		tv.setVisibility(GONE);
		addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/** Children given in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (built) {
			((ViewGroup) refreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<V> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<V> listener) {
		this.listener2 = listener;
	}

	/** Hides the header and footer and lets the next pull refresh. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return true;
	}

	private boolean track(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (pull == 0 && !refreshing) {
				if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
					pull = 1;
				} else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
					pull = -1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			float distance = (event.getY() - downY) * pull;
			if (pull != 0 && distance >= PULL_DP * getResources().getDisplayMetrics().density) {
				refresh(pull > 0);
			}
			pull = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			pull = 0;
			break;
		}
		return pull != 0;
	}

	private void refresh(boolean down) {
		refreshing = true;
		(down ? header : footer).setVisibility(VISIBLE);
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (down) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}
}
