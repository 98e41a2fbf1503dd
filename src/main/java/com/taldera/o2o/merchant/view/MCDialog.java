/*
 * Shows a dialog with the full-screen style as soon as it is constructed, and exposes its title,
 * message, content panel and three buttons as public fields for callers to fill in.
 */
package com.taldera.o2o.merchant.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;

public class MCDialog extends Dialog {

	public MCDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		// The first show() runs onCreate, so the public view fields are already looked up when the
		// constructor returns.
		show();

	}
	public TextView title;
	public TextView msg;
	public LinearLayout content;
	public Button leftBtn;
	public Button oneBtn;
	public Button rightBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_dialog);
		title=(TextView)findViewById(R.id.title);
		msg=(TextView)findViewById(R.id.message);
		leftBtn=(Button)findViewById(R.id.leftBtn);
		rightBtn=(Button)findViewById(R.id.rightBtn);
		oneBtn=(Button)findViewById(R.id.oneBtn);
		content=(LinearLayout)findViewById(R.id.contentPanel);


	}
	@Override
	public void show() {
		super.show();
	}
	
}
