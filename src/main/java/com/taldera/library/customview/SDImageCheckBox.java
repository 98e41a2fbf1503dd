/*
 * An ImageView that switches between two image resources on each click and reports the new state
 * to its listener. setCheckState changes the state and the image without calling the listener, so
 * code can set the box, or undo a click, without hearing it back.
 */
package com.taldera.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check box drawn with two images: a click toggles it and tells the listener the new state.
 */
public class SDImageCheckBox extends ImageView implements View.OnClickListener {
	/**
	 * Final, so callers set the two image ids on the object that getmAttr returns.
	 */
	private final SDImageCheckBoxAttr mAttr = new SDImageCheckBoxAttr();
	private boolean mChecked;
	private SDCheckBoxListener mListener;

	/**
	 * Only the layout constructor exists, so the box is made by inflating it.
	 */
	public SDImageCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public SDImageCheckBoxAttr getmAttr() {
		return mAttr;
	}

	public void setCheckState(boolean checked) {
		mChecked = checked;
		setImageResource(checked ? mAttr.mImageSelectedResId : mAttr.mImageNormalResId);
	}

	public void setmListener(SDCheckBoxListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		setCheckState(!mChecked);
		if (mListener != null) {
			mListener.onChecked(mChecked);
		}
	}

	public static class SDImageCheckBoxAttr {
		private int mImageNormalResId;
		private int mImageSelectedResId;

		public void setmImageNormalResId(int resId) {
			mImageNormalResId = resId;
		}

		public void setmImageSelectedResId(int resId) {
			mImageSelectedResId = resId;
		}
	}

	public interface SDCheckBoxListener {
		void onChecked(boolean isChecked);
	}
}
