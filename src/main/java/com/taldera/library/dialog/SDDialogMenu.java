/*
 * Builds a bottom menu in code: a white list on top, an 8dp light-gray gap, then a white cancel
 * row. The caller sets a ListAdapter and a listener, then calls showBottom. An item click and a
 * cancel click both dismiss the dialog before calling the listener, and every dismissal, these two
 * included, reaches the listener's onDismiss.
 */
package com.taldera.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldera.library.utils.SDViewUtil;

/**
 * Menu at the bottom of the screen: a list and a cancel row. It dismisses itself after an item or
 * cancel click, then tells the listener.
 */
public class SDDialogMenu extends Dialog {
	private ListView mLvContent;
	private SDDialogMenuListener mListener;

	public SDDialogMenu(Activity activity) {
		super(activity);
		// Has to come before setContentView, because window features can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout llContent = new LinearLayout(activity);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setBackgroundColor(Color.LTGRAY);

		mLvContent = new ListView(activity);
		mLvContent.setBackgroundColor(Color.WHITE);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener gets the item's adapter position, and the menu is already
				// dismissing when it runs.
				dismiss();
				if (mListener != null) {
					mListener.onItemClick(view, position, SDDialogMenu.this);
				}
			}
		});
		llContent.addView(mLvContent);

		TextView tvCancel = new TextView(activity);
		int padding = SDViewUtil.dp2px(14);
		tvCancel.setPadding(padding, padding, padding, padding);
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setTextSize(16);
		tvCancel.setTextColor(Color.BLACK);
		tvCancel.setBackgroundColor(Color.WHITE);
		tvCancel.setText("取消");
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.onCancelClick(v, SDDialogMenu.this);
				}
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The container's LTGRAY background shows through this margin as the divider between the
		// list and the cancel row.
		params.topMargin = SDViewUtil.dp2px(8);
		llContent.addView(tvCancel, params);
		setContentView(llContent);

		// Also reached when the dialog is closed with back, where neither click callback runs.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onDismiss(SDDialogMenu.this);
				}
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		mLvContent.setAdapter(adapter);
	}

	public void setmListener(SDDialogMenuListener listener) {
		this.mListener = listener;
	}

	public void showBottom() {
		Window window = getWindow();
		// A transparent window background leaves only the content's own colors. With BOTTOM
		// gravity and MATCH_PARENT width, the menu spans the screen's width at its bottom edge.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}

	public interface SDDialogMenuListener {
		void onItemClick(View v, int index, SDDialogMenu dialog);

		void onCancelClick(View v, SDDialogMenu dialog);

		void onDismiss(SDDialogMenu dialog);
	}
}
