/*
 * Holds resource ids and a stroke width, each set through its own setter; SDLibrary starts with an
 * empty instance, and initConfig replaces it as a whole.
 */
package com.taldera.library.config;

/**
 * Resource ids and sizes that the library's views use.
 */
public class SDLibraryConfig {
	/**
	 * Every field stays 0 until its setter is called. The fields whose names end in ResId take
	 * resource ids, while mStrokeWidth takes a plain number.
	 */
	private int mCornerRadiusResId;
	private int mGrayPressColorResId;
	private int mMainColorPressResId;
	private int mMainColorResId;
	private int mStrokeColorResId;
	private int mStrokeWidth;
	private int mTitleColorResId;
	private int mTitleColorPressedResId;
	private int mTitleHeightResId;

	public void setmCornerRadiusResId(int mCornerRadiusResId) {
		this.mCornerRadiusResId = mCornerRadiusResId;
	}

	public void setmGrayPressColorResId(int mGrayPressColorResId) {
		this.mGrayPressColorResId = mGrayPressColorResId;
	}

	public void setmMainColorPressResId(int mMainColorPressResId) {
		this.mMainColorPressResId = mMainColorPressResId;
	}

	public void setmMainColorResId(int mMainColorResId) {
		this.mMainColorResId = mMainColorResId;
	}

	public void setmStrokeColorResId(int mStrokeColorResId) {
		this.mStrokeColorResId = mStrokeColorResId;
	}

	public void setmStrokeWidth(int mStrokeWidth) {
		this.mStrokeWidth = mStrokeWidth;
	}

	public void setmTitleColorResId(int mTitleColorResId) {
		this.mTitleColorResId = mTitleColorResId;
	}

	public void setmTitleColorPressedResId(int mTitleColorPressedResId) {
		this.mTitleColorPressedResId = mTitleColorPressedResId;
	}

	public void setmTitleHeightResId(int mTitleHeightResId) {
		this.mTitleHeightResId = mTitleHeightResId;
	}
}
