/*
 * An Android screen where a merchant publishes a new promotion, or opens an existing one to edit
 * and delete it or to revoke it, depending on the control type passed in the intent. onCreate
 * reads the intent extras, sets the title and button layout for that mode, and then bindView fires
 * a load request. New mode loads the class list; existing mode loads the promotion detail.
 * Pull-to-refresh repeats the same request. Network callbacks check the JSON status and pass the
 * result to the handler mch as a message code; the handler closes the loading dialog, ends the
 * refresh, and then binds the data or shows the server's info text. A successful publish or delete
 * broadcasts an EventBus event and leaves the screen.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.DistributePromoteClassifyAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.PromotionBaseModel.PromotionModel;
import com.taldera.o2o.merchant.entities.PromotionClassifyModel;
import com.taldera.o2o.merchant.entities.PromotionEditModel;
import com.taldera.o2o.merchant.net.InterfaceServer;
import com.taldera.o2o.merchant.net.RequestModel;
import com.taldera.o2o.merchant.view.ClearEdittextImageView;
import com.taldera.o2o.merchant.view.DoubleDatePickerDialog;
import com.taldera.o2o.merchant.view.DoubleDatePickerDialog.OnDateSetListener;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributePromotionActivity extends MCBaseActivity {

	/**
	 * Intent extra key for the serialized PromotionModel; its id is sent by the edit-detail,
	 * publish-edit and delete requests.
	 */
	public static final String EDIT_MODEL = "edit_model";
	/**
	 * Intent extra key for the mode int; a missing extra defaults to 0, new-promotion mode.
	 */
	public static final String CONTROL_TYPE = "control_type";

	PullToRefreshScrollView ptrsv;
	View div;
	TextView tv_classify;
	Spinner spinner;
	
	EditText about,config1,config2;
	EditText startTime,endTime;
	ClearEdittextImageView clearStartTime,clearEndtime;
	Button del,commit;

	PromotionEditModel editModel;
	PromotionClassifyModel model;
	List<PromotionClassifyModel.PromotionClassify> classifyList;
	DistributePromoteClassifyAdapter adapter;

	/**
	 * Set once in getIntentData; the title, button visibility and request parameters all branch on
	 * it afterwards.
	 */
	int controlType = 0; // 0 新建 1 编辑 2 撤销

	/**
	 * Null when creating; supplies the promotion id in the other modes.
	 */
	private PromotionModel pm;

	/**
	 * Captured when the activity is created and used as the picker's default date while a date
	 * field is empty.
	 */
	private Calendar mCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribute_promotion);
		// Must run before initView and bindView, because both read controlType and pm.
		getIntentData();
		if (controlType == 0) {
			initTitle("促销发布");
		} else {
			initTitle("促销详情");
		}

		initView();
		bindView();
	}

	private void getIntentData() {
		controlType = getIntent().getIntExtra(CONTROL_TYPE, 0);
		pm = (PromotionModel) getIntent().getSerializableExtra(EDIT_MODEL);
	}

	private void initView() {
		ptrsv = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		div = findViewById(R.id.v_div);
		tv_classify= (TextView) findViewById(R.id.tv_classify);
		
		spinner = (Spinner) findViewById(R.id.spinner);
		about = (EditText) findViewById(R.id.et_about);
		
		config1 = (EditText) findViewById(R.id.et_config1);
		config2 = (EditText) findViewById(R.id.et_config2);
		
		startTime = (EditText) findViewById(R.id.et_startTime);
		endTime = (EditText) findViewById(R.id.et_endTime);
		clearStartTime = (ClearEdittextImageView) findViewById(R.id.iv_clearStartTime);
		clearEndtime = (ClearEdittextImageView) findViewById(R.id.iv_clearendTime);
		clearStartTime.setClearView(startTime);
		clearEndtime.setClearView(endTime);
		del = (Button) findViewById(R.id.btn_del);
		commit = (Button) findViewById(R.id.btn_commit);

		// New mode shows only submit; edit mode shows submit, the divider and a button labelled
		// delete; revoke mode shows only that button, relabelled revoke.
		if (controlType == 0) {
			div.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
			commit.setVisibility(View.VISIBLE);
		} else if (controlType == 1) {
			commit.setVisibility(View.VISIBLE);
			div.setVisibility(View.VISIBLE);
			del.setVisibility(View.VISIBLE);
			del.setText("删除");
		} else {
			del.setText("撤销");
			div.setVisibility(View.GONE);
			commit.setVisibility(View.GONE);
			del.setVisibility(View.VISIBLE);
		}

		// One shared listener handles these five clicks and routes them by view id.
		tv_classify.setOnClickListener(l);
		startTime.setOnClickListener(l);
		endTime.setOnClickListener(l);
		
		del.setOnClickListener(l);
		commit.setOnClickListener(l);
		
		// Whenever the spinner selection changes, the chosen class name is copied into
		// tv_classify, which serves as the visible label.
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter field is assigned in the bind methods, before the spinner has an
				// adapter to select from.
				PromotionClassifyModel.PromotionClassify item = (PromotionClassifyModel.PromotionClassify) adapter
						.getItem(position);
				String text = item.name.trim();
				tv_classify.setText(text);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				tv_classify.setText("请选择商品分类");
			}
		});
	}

	private void bindView() {

		// Only a mode above 0 that also has a model loads the detail; an empty id shows a toast
		// and closes the screen. In any other case the class list is loaded instead.
		if (controlType > 0 && pm != null) {
			if (!TextUtils.isEmpty(pm.id)) {
				getDataForEdit();
				ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						getDataForEdit();
					}
				});
			} else {
				TipsUtils.showToast("id为空");
				finish();
			}
		} else {
			getDataForDistribute();
			ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
					getDataForDistribute();
				}
			});
		}
	}
	
	 OnClickListener l =new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_classify:
				spinner.performClick();
				break;
			case R.id.et_startTime:
				choiseData(true);
				break;
			case R.id.et_endTime:
				choiseData(false);
				break;
			case R.id.btn_commit:
				// The publish request is only sent after the form passes validation.
				if(checkDataFormat())postData();
				break;
			case R.id.btn_del:
				delData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends the promote_del action for pm.id. Revoke mode also adds del_type=1 to tell it apart
	 * from a plain delete. The loading dialog is closed by the handler.
	 */
	protected void delData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "promote_del");
		params.put("ctl", "biz_supplier");
		params.put("id", pm.id);
		if (controlType == 2) {
			params.put("del_type", "1");
		}
		params.put("r_type", "1");
		NetUtils.requestPost(params, delCallBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	/**
	 * Checks run in order and only the first failure is shown as a toast. If reading the selected
	 * item throws, for example because nothing is selected, classify stays empty and the class
	 * check fails.
	 */
	final boolean checkDataFormat() {
		boolean controlFlag = false;
		String classify = "";
		try {
			PromotionClassifyModel.PromotionClassify item = (PromotionClassifyModel.PromotionClassify) spinner
					.getSelectedItem();
			classify = item.key;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(classify)) {
			TipsUtils.showToast("促销类别不能为空");
		} else if (TextUtils.isEmpty(config1.getText())) {
			TipsUtils.showToast("配置格式不正确");
		} else if (TextUtils.isEmpty(config2.getText())) {
			TipsUtils.showToast("配置格式不正确");
		} else if (TextUtils.isEmpty(about.getText())) {
			TipsUtils.showToast("促销描述不能为空");
		} else {
			controlFlag = true;
		}
		return controlFlag;
	}

	@SuppressWarnings("deprecation")
	final void choiseData(final boolean isStartTime) {
		new DoubleDatePickerDialog(context,
				0,
				new OnDateSetListener() {
					@Override
					public void onDateSet(
							DatePicker view, int year,
							int monthOfYear,
							int dayOfMonth) {
						// DatePicker months are zero-based, hence the +1. No zero padding is
						// applied, so month index 2 and day 7 become "…-3-7".
						String text = String.format("%d-%d-%d", year, monthOfYear + 1,
								dayOfMonth);
						if (isStartTime) {
							startTime.setText(text);
						} else {
							endTime.setText(text);
						}
					}
				}, getDataByEdittext(1, isStartTime),
				getDataByEdittext(2, isStartTime),
				getDataByEdittext(3, isStartTime), 
				true).show();
	}

	// type 1 = year, 2 = zero-based month, 3 = day of month
	private int getDataByEdittext(int type, boolean isStartTime) {
		// If the field does not split into three numeric parts, the exception is swallowed and 0
		// is returned for the requested part.
		int result = 0;
		try {
			if (isStartTime) {
				if (TextUtils.isEmpty(getEdittextText(true))) {
					if (type == 1) {
						result = mCalendar.get(Calendar.YEAR);
					} else if (type == 2) {
						result = mCalendar.get(Calendar.MONTH);
					} else if (type == 3) {
						result = mCalendar.get(Calendar.DAY_OF_MONTH);
					}
				} else {
					String startStr[] = startTime.getText().toString()
							.split("-");
					if (type == 1) {
						result = Integer.parseInt(startStr[0]);
					} else if (type == 2) {
						// Turns the displayed month back into the picker's zero-based form, so
						// "…-3-7" gives 2.
						result = Integer.parseInt(startStr[1]) - 1;
					} else if (type == 3) {
						result = Integer.parseInt(startStr[2]);
					}
				}
			} else {
				if (TextUtils.isEmpty(getEdittextText(false))) {
					if (type == 1) {
						result = mCalendar.get(Calendar.YEAR);
					} else if (type == 2) {
						result = mCalendar.get(Calendar.MONTH);
					} else if (type == 3) {
						result = mCalendar.get(Calendar.DAY_OF_MONTH);
					}
				} else {
					String endStr[] = endTime.getText().toString()
							.split("-");
					if (type == 1) {
						result = Integer.parseInt(endStr[0]);
					} else if (type == 2) {
						result = Integer.parseInt(endStr[1]) - 1;
					} else if (type == 3) {
						result = Integer.parseInt(endStr[2]);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Trimmed, so a field holding only spaces counts as empty.
	 */
	private String getEdittextText(boolean isStartTime) {
		if (isStartTime) {
			return startTime.getText().toString().trim();
		} else {
			return endTime.getText().toString().trim();
		}
	}

	/**
	 * Builds the publish request, leaving out any field that is empty. The two config inputs go
	 * into a nested map under "config". The response goes to an inline callback through
	 * InterfaceServer, not through NetUtils like the other requests.
	 */
	final void postData() {
		RequestModel model = new RequestModel();
		Map config = new HashMap();
		if (!TextUtils.isEmpty(config1.getText())) {
			config.put("discount_limit", config1.getText()
					.toString().trim());
		}
		if (!TextUtils.isEmpty(config2.getText())) {
			config.put("discount_amount", config2.getText()
					.toString().trim());
		}

		PromotionClassifyModel.PromotionClassify item = null;
		try {
			item = (PromotionClassifyModel.PromotionClassify) spinner
					.getSelectedItem();
		} catch (Exception e) {
			e.printStackTrace();
		}

		model.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		model.put("act", "promote_publish");
		model.put("ctl", "biz_supplier");
		// Only edit mode adds edit_type and id; new mode omits them.
		if (controlType == 1) {
			model.put("edit_type", "1");
			model.put("id", pm.id);
		}
		// A failed spinner read leaves item null, and then class_name is simply not sent.
		if (item != null)
			model.put("class_name", item.key);
		if (!TextUtils.isEmpty(about.getText())) {
			model.put("promote_msg", about.getText().toString().trim());
		}
		if(!TextUtils.isEmpty(startTime.getText())){
			model.put("promote_begin_time",startTime.getText().toString().trim());
		}
		if(!TextUtils.isEmpty(endTime.getText())){
			model.put("promote_end_time",endTime.getText().toString().trim());
		}
		model.put("config", config);
		model.put("r_type", "1");

		RequestCallBack<String> jsonCallback = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The dialog opened here is closed by mch when message 10 or 11 arrives, or when
				// an error message arrives.
				TipsUtils.showLoadingDialog(context, "请稍候...");
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				TipsUtils.netError(mch, strMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONObject json = new JSONObject(response.result);
					// Status 1 means success. In both branches the server's info text rides along
					// as msg.obj so the handler can toast it.
					if (json.getInt("status") == 1) {
						Message message = new Message();
						message.what = 10;
						message.obj = json.getString("info");
						mch.sendMessage(message);

					} else {

						Message message = new Message();
						message.what = 11;
						message.obj = json.getString("info");
						mch.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					TipsUtils.jsonParseError(mch);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, jsonCallback);
	}

	/**
	 * Requests the promotion classes for the logged-in supplier; the reply goes to
	 * distributeCallBack.
	 */
	protected void getDataForDistribute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "load_promote_class");
		params.put("ctl", "biz_supplier");
		params.put("supplier_id", MCApplication.getInstance().getUser(this)
				.getSupplier_id());
		params.put("r_type", "1");
		NetUtils.requestPost(params, distributeCallBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	/**
	 * Requests the promotion detail together with its class list; edit_type carries the mode as a
	 * string, "1" or "2".
	 */
	protected void getDataForEdit() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		params.put("act", "promote_edit");
		params.put("ctl", "biz_supplier");
		params.put("supplier_id", MCApplication.getInstance().getUser(this)
				.getSupplier_id());
		params.put("id", pm.id);
		params.put("edit_type", controlType + "");
		params.put("r_type", "1");
		NetUtils.requestPost(params, editCallBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	/**
	 * On status 1 the whole response is mapped into the model field before message 0 is sent, so
	 * the handler reads an already filled model.
	 */
	NetCallBack distributeCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getInt("status") == 1) {
					model = json2Class(jsonObject.toString(),
							PromotionClassifyModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}

		}

		@Override
		public void onFailure(String errMsg) {
			TipsUtils.netError(mch, errMsg);
		}
	};

	/**
	 * Same pattern as the class-list callback, but it fills editModel and uses codes 30 and 31.
	 */
	NetCallBack editCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getInt("status") == 1) {
					editModel = json2Class(jsonObject.toString(),
							PromotionEditModel.class);
					mch.sendEmptyMessage(30);
				} else {
					Message msg = new Message();
					msg.what = 31;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}

		}

		@Override
		public void onFailure(String errMsg) {
			TipsUtils.netError(mch, errMsg);
		}
	};

	NetCallBack postCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getInt("status") == 1) {
					mch.sendEmptyMessage(10);
				} else {
					Message msg = new Message();
					msg.what = 11;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String errMsg) {
			TipsUtils.netError(mch, errMsg);
		}
	};

	/**
	 * Reports a delete or revoke result as message 20, or as 21 with the server's info text.
	 */
	NetCallBack delCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getInt("status") == 1) {
					mch.sendEmptyMessage(20);
				} else {
					Message msg = new Message();
					msg.what = 21;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String errMsg) {
			TipsUtils.netError(mch, errMsg);
		}
	};

	/**
	 * Runs from handler code 0 after model has been filled. The adapter field set here is also
	 * read by the spinner listener and by validation.
	 */
	final void bindDataForDistribute() {
		classifyList = model.promote_class_list;
		adapter = new DistributePromoteClassifyAdapter(context, classifyList);
		spinner.setAdapter(adapter);
	}

	/**
	 * The spinner is only replaced when the returned list is non-empty; it then selects the class
	 * flagged is_check. Text fields are filled only where promote_info and config exist.
	 */
	final void bindDataForEdit() {
		if (editModel != null) {
			if (editModel.promote_class_list != null
					&& editModel.promote_class_list.size() > 0) {
				classifyList = editModel.promote_class_list;
				adapter = new DistributePromoteClassifyAdapter(context,
						classifyList);
				spinner.setAdapter(adapter);
				spinner.setSelection(getSpinnerDefaultPosition());
			}

			if (editModel.promote_info != null) {
				if (editModel.promote_info.config != null) {
					setTextViewText(config1,
							editModel.promote_info.config.discount_limit);
					setTextViewText(config2,
							editModel.promote_info.config.discount_amount);
				}

				setTextViewText(startTime, editModel.promote_info.begin_Date);
				setTextViewText(endTime, editModel.promote_info.end_Date);
				setTextViewText(about, editModel.promote_info.description);
			}
		}
	}

	/**
	 * Runs on the main thread. Every message first closes the loading dialog and ends any refresh.
	 * Codes 0/1 are the class load, 10/11 publish, 20/21 delete, and 30/31 detail load; the odd
	 * codes toast the server's text.
	 */
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				bindDataForDistribute();
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 10:
				TipsUtils.showToast((String) msg.obj);
				// Lets subscribers elsewhere in the app react to a newly published or edited
				// promotion before this screen closes.
				EventBus.getDefault().post(new Event(null, Constant.DISTRIBUTE_PROMOTE));
				DistributePromotionActivity.this.onBackPressed();
				break;
			case 11:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 20:
				TipsUtils.showToast("删除成功");
				// The DELETE_PROMOTE event is posted for edit and revoke modes alike.
				if (controlType == 1 || controlType == 2)
					EventBus.getDefault().post(
							new Event(null, Constant.DELETE_PROMOTE));
				DistributePromotionActivity.this.onBackPressed();
				break;
			case 21:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 30:
				bindDataForEdit();
				break;
			case 31:
				TipsUtils.showToast((String) msg.obj);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns the index of the first class flagged is_check, for example 1 for flags false, true,
	 * true. It returns 0 if no class is flagged or the list is empty.
	 */
	private int getSpinnerDefaultPosition() {
		if (classifyList != null && classifyList.size() > 0) {
			for (int i = 0; i < classifyList.size(); i++) {
				if (classifyList.get(i).is_check) {
					return i;
				}
			}
		}
		return 0;
	}

}
