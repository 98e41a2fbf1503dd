/*
 * Collects the first page of a merchant onboarding form: shop name, phone and address, plus a
 * category, city and area picked from three spinners whose choices come from a server request. All
 * state is kept in the shared static mShopsAgreementModel. onPause copies the text fields into it,
 * and onResume restores them, then either rebuilds the spinners from the saved lists and indices
 * or posts a new request when anything is missing. The network callback parses the reply and hands
 * it to the handler mch, which builds the adapters and stores the lists back into the shared
 * model. Spinner listeners record the chosen indices there, and the next button moves on only when
 * every field and index is set.
 */
package com.taldera.o2o.merchant.activity;

import static com.taldera.o2o.merchant.activity.ShopsLocatedAgreement.mShopsAgreementModel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.ShopsLocatedCityAdapter;
import com.taldera.o2o.merchant.adapter.ShopsLocatedClassifyAdapter;
import com.taldera.o2o.merchant.adapter.ShopsLocatedLandmarkAdapter;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.ShopsLocatedModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel.ShopsLocatedAreaModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel.ShopsLocatedCateModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel.ShopsLocatedCityModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsLocatedFirstActivity extends MCBaseActivity {
	Spinner sp_classify;
	Spinner sp_city;
	Spinner sp_landmark;

	TextView tv_classify;
	TextView tv_city;
	TextView tv_landmark;

	ShopsLocatedClassifyAdapter classifyAdapter;
	ShopsLocatedCityAdapter cityAdapter;
	ShopsLocatedLandmarkAdapter landmarkAdapter;

	private ImageView btn_latlng;
	private Button btn_next;

	private EditText name;
	private EditText phone;
	private EditText address;
	PullToRefreshScrollView ptrsv;

	/**
	 * When false, the next city selection is taken as a restored one and leaves the landmark list
	 * alone. It starts true, so city changes made by the user reload the areas.
	 */
	boolean needRefreshArea = true;
	/**
	 * Last parsed server reply; it is written in callBack and read by mch when it handles message
	 * 0.
	 */
	ShopsLocatedNetModel model;

	/**
	 * Stores the parsed model and posts message 0 only when status is 1. Any other status sends
	 * message 1 carrying the server's info text, and a parse exception goes through
	 * TipsUtils.jsonParseError with the same handler.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String body) {
			try {
				JSONObject obj = new JSONObject(body);
				if (obj.getInt("status") == 1) {
					model = json2Class(obj.toString(), ShopsLocatedNetModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = obj.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String body) {
			TipsUtils.netError(mch, body);
		}
	};

	/**
	 * Every message first closes the loading dialog and ends any pull-to-refresh, so both are
	 * dismissed whatever the message code is.
	 */
	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:// 成功
				// Checks the city list, then the first city's area list, then the category list.
				// If any of them is null or empty, the message becomes the parse-error code and
				// goes to the base handler without building adapters.
				List<ShopsLocatedCityModel> city = model.city_area_list;
				if (city == null || city.size() == 0) {
					msg.what = Constant.MCH_JSON_PARSE_ERROR;
					super.handleMessage(msg);
					return;
				}
				List<ShopsLocatedAreaModel> landmark = city.get(0).area_list;
				if (landmark == null || landmark.size() == 0) {
					msg.what = Constant.MCH_JSON_PARSE_ERROR;
					super.handleMessage(msg);
					return;
				}
				List<ShopsLocatedCateModel> classify = model.cate_list;
				if (classify == null || classify.size() == 0) {
					msg.what = Constant.MCH_JSON_PARSE_ERROR;
					super.handleMessage(msg);
					return;
				}
				// The landmark spinner starts with the first city's areas, matching the city
				// spinner's first position.
				classifyAdapter = new ShopsLocatedClassifyAdapter(context, classify);
				cityAdapter = new ShopsLocatedCityAdapter(context, city);
				landmarkAdapter = new ShopsLocatedLandmarkAdapter(context, landmark);
				sp_classify.setAdapter(classifyAdapter);
				sp_city.setAdapter(cityAdapter);
				sp_landmark.setAdapter(landmarkAdapter);
				// 保存数据
				mShopsAgreementModel.needGetData = false;
				// Together with needGetData being cleared, this keeps the fetched lists so a later
				// onResume can rebuild the spinners without a request. The selection indices are
				// not set here; the spinner listeners write them.
				mShopsAgreementModel.classify = model.cate_list;
				mShopsAgreementModel.city = model.city_area_list;
				mShopsAgreementModel.landmark = model.city_area_list.get(0).area_list;
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			// The base handler receives every message, including codes 0 and 1.
			super.handleMessage(msg);
		}

	};

	/**
	 * 按钮点击事件监听
	 */
	OnClickListener l = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The text views are the visible labels for the spinners; clicking one opens the
			// matching spinner's list through performClick.
			switch (arg0.getId()) {
			// 点击定位经纬度
			case R.id.shops_first_btn_latlng:
				go2activity(LocationActivity.class);
				break;
			// 下一步
			case R.id.shops_first_btn_next:
				// Validation reads the live widgets. The text is copied into the shared model
				// later, by onPause.
				if (isEnableData()) {
					go2activity(ShopsLocatedSecondActivity.class);
				} else {
					TipsUtils.showToast("数据格式不正确");
				}
				break;
			// 点击弹出下拉框
			case R.id.shops_first_classify_tv:
				sp_classify.performClick();
				break;
			// 点击弹出下拉框
			case R.id.shops_first_city_tv:
				sp_city.performClick();
				break;
			// 点击弹出下拉框
			case R.id.shops_first_landmark_tv:
				sp_landmark.performClick();
				break;
			}
		}
	};

	/**
	 * 选择分类监听
	 */
	AdapterView.OnItemSelectedListener classifyLisener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			// The index stored here is what fillView restores and what isEnableData checks.
			String cls = ((ShopsLocatedCateModel) classifyAdapter.getItem(position)).name.trim();
			tv_classify.setText(cls);
			mShopsAgreementModel.classifySelectedIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// -1 marks that nothing is chosen; fillView refetches when it sees it, and
			// isEnableData rejects it.
			tv_classify.setText("请选择分类");
			mShopsAgreementModel.classifySelectedIndex = -1;
		}
	};

	/**
	 * 选择城市监听
	 */
	AdapterView.OnItemSelectedListener cityLisener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			ShopsLocatedCityModel city = (ShopsLocatedCityModel) cityAdapter.getItem(position);
			String ct = city.name.trim();
			tv_city.setText(ct);
			mShopsAgreementModel.citySelectedIndex = position;
			// fillView sets this flag to false, so the restored city, reported once, keeps the
			// restored landmark list and index. Later picks replace them with the new city's areas.
			if (!needRefreshArea) {
				needRefreshArea = true;
				return;
			}
			// A city picked by the user replaces the area spinner with that city's areas and
			// resets the saved landmark index to 0. For example, picking the city at position 2
			// shows the first area of city 2.
			List<ShopsLocatedAreaModel> landmark = city.area_list;
			if (landmark == null || landmark.size() == 0) {
				// An empty area list is reported to mch as a parse error, and the previous
				// landmark spinner stays in place.
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
				return;
			}
			landmarkAdapter = new ShopsLocatedLandmarkAdapter(context, landmark);
			sp_landmark.setAdapter(landmarkAdapter);
			tv_landmark.setText(landmark.get(0).name);
			mShopsAgreementModel.landmark = landmark;
			mShopsAgreementModel.landmarkSelectedIndex = 0;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			tv_city.setText("请选择城市");
			mShopsAgreementModel.citySelectedIndex = -1;
		}
	};

	/**
	 * 选择商圈监听
	 */
	AdapterView.OnItemSelectedListener landmarkLisener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			String lmk = ((ShopsLocatedAreaModel) landmarkAdapter.getItem(position)).name.trim();
			tv_landmark.setText(lmk);
			// Kept in the shared model so fillView can restore this area after the activity
			// resumes.
			mShopsAgreementModel.landmarkSelectedIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			tv_landmark.setText("请选择商圈/地标");
			mShopsAgreementModel.landmarkSelectedIndex = -1;
		}
	};

	private void fillModel() {
		// Runs from onPause and copies only the three text fields, since the lists and indices are
		// written by mch and the listeners as they change.
		if (mShopsAgreementModel == null) {
			mShopsAgreementModel = new ShopsLocatedModel();
		}
		mShopsAgreementModel.name = this.name.getText().toString();
		mShopsAgreementModel.address = this.address.getText().toString();
		mShopsAgreementModel.phone = this.phone.getText().toString();

	}

	private void fillView() {
		// needRefreshArea is cleared first, so the city selection fired after a restore, or after
		// fresh adapters from a request, does not overwrite the landmark list already stored.
		if (mShopsAgreementModel != null) {
			needRefreshArea = false;
			setTextViewText(name, mShopsAgreementModel.name);
			setTextViewText(address, mShopsAgreementModel.address);
			setTextViewText(phone, mShopsAgreementModel.phone);
			// While needGetData is set, nothing is restored from the saved lists and a new request
			// is made.
			if (mShopsAgreementModel.needGetData) {
				getData();
				return;
			}
			// Each level is restored only if its list is non-empty and its index is at least 0.
			// The first level that fails calls getData, whose reply resets all three spinners. For
			// example, a saved category index of 3 with a city index of -1 restores the category
			// and then refetches.
			List<ShopsLocatedCateModel> classify = mShopsAgreementModel.classify;
			List<ShopsLocatedCityModel> city = mShopsAgreementModel.city;
			List<ShopsLocatedAreaModel> landmark = mShopsAgreementModel.landmark;
			// 第一个没有数据，就重新请求网络
			if (classify == null || classify.size() <= 0 || mShopsAgreementModel.classifySelectedIndex <= -1) {
				getData();
				return;
			}
			classifyAdapter = new ShopsLocatedClassifyAdapter(context, classify);
			sp_classify.setAdapter(classifyAdapter);
			int tempselectedIndex = mShopsAgreementModel.classifySelectedIndex;
			sp_classify.setSelection(tempselectedIndex, true);
			tv_classify.setText(classify.get(tempselectedIndex).name);

			// 第二个没有数据，就重新请求网络
			if (city == null || city.size() <= 0 || mShopsAgreementModel.citySelectedIndex <= -1) {
				getData();
				return;
			}
			cityAdapter = new ShopsLocatedCityAdapter(context, city);
			sp_city.setAdapter(cityAdapter);
			tempselectedIndex = mShopsAgreementModel.citySelectedIndex;
			sp_city.setSelection(tempselectedIndex, true);
			tv_city.setText(city.get(tempselectedIndex).name);

			// 第三个没有数据，就重新请求网络
			if (landmark == null || landmark.size() <= 0 || mShopsAgreementModel.landmarkSelectedIndex <= -1) {
				getData();
				return;
			}
			landmarkAdapter = new ShopsLocatedLandmarkAdapter(context, landmark);
			sp_landmark.setAdapter(landmarkAdapter);
			tempselectedIndex = mShopsAgreementModel.landmarkSelectedIndex;
			sp_landmark.setSelection(tempselectedIndex, true);
			tv_landmark.setText(landmark.get(tempselectedIndex).name);

			needRefreshArea = false;
			return;
		}
		// There is no shared model yet, so an empty one is created before fetching.
		mShopsAgreementModel = new ShopsLocatedModel();
		getData();
	}

	final void getData() {
		// Posts the load_city_area request with callBack as the receiver. The loading dialog shown
		// afterwards is closed by mch when a reply message arrives.
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("act", "load_city_area");
		parms.put("ctl", "biz_supplier");
		parms.put("r_type", "1");
		NetUtils.requestPost(parms, callBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		ptrsv = (PullToRefreshScrollView) findViewById(R.id.shops_first_ptrsv);
		// Pulling the scroll view refetches all three lists; mch calls onRefreshComplete when it
		// handles the reply.
		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
		name = (EditText) findViewById(R.id.shops_first_name);
		phone = (EditText) findViewById(R.id.shops_first_phone);
		address = (EditText) findViewById(R.id.shops_first_address);

		tv_classify = (TextView) findViewById(R.id.shops_first_classify_tv);
		tv_city = (TextView) findViewById(R.id.shops_first_city_tv);
		tv_landmark = (TextView) findViewById(R.id.shops_first_landmark_tv);

		sp_classify = (Spinner) findViewById(R.id.shops_first_classify_sp);
		sp_city = (Spinner) findViewById(R.id.shops_first_city_sp);
		sp_landmark = (Spinner) findViewById(R.id.shops_first_landmark_sp);

		btn_latlng = (ImageView) findViewById(R.id.shops_first_btn_latlng);
		btn_next = (Button) findViewById(R.id.shops_first_btn_next);

		btn_latlng.setOnClickListener(l);
		btn_next.setOnClickListener(l);

		tv_classify.setOnClickListener(l);
		tv_city.setOnClickListener(l);
		tv_landmark.setOnClickListener(l);

		// The listeners are attached in onCreate, before onResume's fillView sets adapters and
		// selections, so restored choices reach them.
		sp_classify.setOnItemSelectedListener(classifyLisener);
		sp_city.setOnItemSelectedListener(cityLisener);
		sp_landmark.setOnItemSelectedListener(landmarkLisener);
	}

	/**
	 * 判断是否能进入下一页
	 */
	final boolean isEnableData() {
		// A label never becomes empty once set, because "no selection" shows placeholder text. The
		// -1 index checks are therefore what reject a missing spinner choice. TextUtils.isEmpty
		// only rejects zero-length text, so a field holding only spaces passes.
		return !TextUtils.isEmpty(name.getText().toString())
				&& !TextUtils.isEmpty(phone.getText().toString())
				&& !TextUtils.isEmpty(address.getText().toString())
				&& !TextUtils.isEmpty(tv_classify.getText().toString())
				&& !TextUtils.isEmpty(tv_city.getText().toString())
				&& !TextUtils.isEmpty(tv_landmark.getText().toString())
				&& mShopsAgreementModel.classifySelectedIndex != -1
				&& mShopsAgreementModel.citySelectedIndex != -1
				&& mShopsAgreementModel.landmarkSelectedIndex != -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_first);
		initTitle("商户信息");
		// initView must run here, because fillView in onResume uses the views and listeners it
		// wires.
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the typed text before leaving, so fillView can restore it on return, for example
		// from LocationActivity or ShopsLocatedSecondActivity.
		fillModel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否需要从网络请求数据
		fillView();
	}
}
