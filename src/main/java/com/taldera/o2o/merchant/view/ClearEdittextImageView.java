/*
 * Nothing happens until setClearView is called. It registers the button as the EditText's
 * TextWatcher and as its own click listener, then evaluates the current text once.
 */
package com.taldera.o2o.merchant.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框清除按钮: shown while its EditText holds text (typed or set), a click clears the text.
 */
public class ClearEdittextImageView extends ImageView implements TextWatcher, View.OnClickListener {
	/**
	 * Assigned before the click listener is attached, so onClick never runs with it unset.
	 */
	private EditText mClearView;

	public ClearEdittextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClearView(EditText clearView) {
		this.mClearView = clearView;
		clearView.addTextChangedListener(this);
		setOnClickListener(this);
		// Without this first call, a field that already holds text would leave the button in its
		// inflated visibility until the next edit.
		afterTextChanged(clearView.getText());
	}

	@Override
	public void onClick(View v) {
		mClearView.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
		// text comes and goes.
		setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
