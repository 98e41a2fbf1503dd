/*
 * Shows the merchant entry agreement with agree and disagree buttons. Agreeing opens
 * ShopsLocatedFirstActivity through go2activity, and disagreeing finishes this activity. The
 * static model is set to null both when the screen is created and when it finishes.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldera.o2o.merchant.entities.ShopsLocatedModel;

public class ShopsLocatedAgreement extends MCBaseActivity {

	static ShopsLocatedModel mShopsAgreementModel;
	@Override
	public void finish() {
		mShopsAgreementModel=null;
		super.finish();
	}
	
	View.OnClickListener l=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The buttons are matched by reference; they are assigned in onCreate before this
			// listener is attached to them.
			if(v==agree){
				go2activity(ShopsLocatedFirstActivity.class);
			}else if(v==disagree){
				finish();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.merchant_entry_agreement);
		initTitle("商户入驻协议");
		
		agree=(Button) findViewById(R.id.btn_conform);
		disagree=(Button) findViewById(R.id.btn_dis);
		
		agree.setOnClickListener(l);
		disagree.setOnClickListener(l);
		
		mShopsAgreementModel=null;
	}
	
	Button agree,disagree;
}
