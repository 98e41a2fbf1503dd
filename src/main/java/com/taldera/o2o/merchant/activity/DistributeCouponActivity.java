/*
 * Runs a merchant screen that either publishes a new coupon or shows an existing one for editing,
 * deleting or revoking, with the mode taken from the `control_type` intent extra. On creation it
 * reads the intent, binds the views, builds the photo handler and image compressor, and then loads
 * either the category list (mode 0) or the coupon detail (other modes) through `NetUtils`. Every
 * network callback turns the JSON reply into a `Message` with a result code and sends it to the
 * shared handler `mch`, which closes the loading dialog, ends pull-to-refresh, and then binds data
 * or shows a toast. Submitting validates the form first. When an image path is set, it compresses
 * the image, and the compressor's finish callback calls `postData`, which sends the form as a
 * multipart request through `InterfaceServer`. The shared state is `singleIcon` (image path and
 * crop flag) and `controlType`, which decides button visibility and request parameters.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.taldera.library.adapter.SDSimpleTextAdapter;
import com.taldera.library.dialog.SDDialogMenu;
import com.taldera.library.handler.PhotoHandler;
import com.taldera.library.utils.ImageFileCompresser;
import com.taldera.library.utils.SDToast;
import com.taldera.library.utils.SDViewBinder;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.DistributeCouponClassifyAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImageLoaderManager;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.CouponBaseModel;
import com.taldera.o2o.merchant.entities.CouponDistributeBaseModel;
import com.taldera.o2o.merchant.entities.CouponEditBaseModel;
import com.taldera.o2o.merchant.entities.CouponEditBaseModel.CouponEditType;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.o2o.merchant.net.InterfaceServer;
import com.taldera.o2o.merchant.net.RequestModel;
import com.taldera.o2o.merchant.view.ClearEdittextImageView;
import com.taldera.o2o.merchant.view.DoubleDatePickerDialog;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Behaviour is driven by `controlType`: 0 publishes, 1 edits and offers delete, and any other
 * value shows only a revoke button with no commit.
 */
public class DistributeCouponActivity extends MCBaseActivity {

	/**
	 * Intent extra key for the mode integer; when it is absent, `getIntExtra` yields 0, which
	 * means publish mode.
	 */
	public static final String CONTROL_TYPE = "control_type";
	/**
	 * Intent extra key for the serialized coupon whose `id` is sent in detail, delete and edit
	 * requests.
	 */
	public static final String EDIT_MODEL = "edit_model";
	/**
	 * Request parameter name that carries the mode to the server in detail and edit requests.
	 */
	public static final String EDIT_TYPE = "edit_type";
	PullToRefreshScrollView ptrsv;
	ImageView iv_icon;
	ImageView iv_iconDel;
	EditText startTime;
	EditText endTime;
	private ClearEdittextImageView iv_startTime_clear;
	private ClearEdittextImageView iv_endTime_clear;
	TextView tv_classify;
	private EditText name;
	private EditText price;
	private EditText time;
	private EditText count;
	private EditText down;
	private EditText limit;
	private EditText about;
	Spinner spinner;
	DistributeCouponClassifyAdapter adapter;
	CouponDistributeBaseModel distributeModel;
	private Button commit;
	private Button del;
	private View div;
	CouponEditBaseModel editModel;
	List<CouponEditBaseModel.CouponEditType> classifyList;
	private CheckBox cb_tag;
	/**
	 * Read once in `getIntentData`, before `initView`, because button visibility and every request
	 * builder branch on it.
	 */
	int controlType = 0;
	CompressFinishListener mCompressFinishListener;
	/**
	 * Created with the activity; it supplies today's year, zero-based month and day as the picker
	 * defaults whenever a date field is empty.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Must be non-null with a non-empty id in every mode except 0, otherwise `getData` finishes
	 * the activity before any request is made.
	 */
	CouponBaseModel.CouponModel cm;

	/** 压縮图片多图处理类 */
	private ImageFileCompresser mCompresser;
	/** 单图处理类 */
	private PhotoHandler mProcesserSingle;
	/**
	 * Passed to the album picker so that only one image can be selected.
	 */
	private static final int MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE = 1;
	public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE = 2;
	public static final int REQUEST_CODE_CROP_PHOTO_FOR_SINGLE = 3;
	/**
	 * Result code that `CropActivity` is expected to return on success; `onActivityResult` only
	 * accepts the cropped path when it matches.
	 */
	public static final int REQUEST_CODE_CROP_PHOTO_OK = 33;
	/** 单图处理辅助类 */
	LocalImageModel singleIcon = new LocalImageModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `getIntentData` must run before `initView`, which reads `controlType`; `getData` runs
		// last because it needs `ptrsv` and the views already bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_distribute_coupon);
		getIntentData();
		initView();
		mCompressFinishListener = new CompressFinishListener();
		addProcesser();
		addCompresser();
		getData();
	}

	private void getIntentData() {
		cm = (CouponBaseModel.CouponModel) getIntent().getSerializableExtra(
				EDIT_MODEL);
		controlType = getIntent().getIntExtra(CONTROL_TYPE, 0);
	}

	private void initView() {
		ptrsv = (PullToRefreshScrollView) findViewById(R.id.act_distribute_coupon_ptrsv);
		iv_icon = (ImageView) findViewById(R.id.act_distribute_coupon_iv_icon);
		iv_iconDel = (ImageView) findViewById(R.id.act_distribute_coupon_iv_icondel);
		iv_icon.setImageResource(R.drawable.pic);
		startTime = (EditText) findViewById(R.id.act_distribute_coupon_et_starttime);
		endTime = (EditText) findViewById(R.id.act_distribute_coupon_et_endtime);
		iv_startTime_clear = (ClearEdittextImageView) findViewById(R.id.act_distribute_coupon_iv_starttime_clear);
		iv_endTime_clear = (ClearEdittextImageView) findViewById(R.id.act_distribute_coupon_iv_endtime_clear);
		tv_classify = (TextView) findViewById(R.id.act_distribute_coupon_tv_classify);
		name = (EditText) findViewById(R.id.act_distribute_coupon_et_couponname);
		price = (EditText) findViewById(R.id.act_distribute_coupon_et_price);
		time = (EditText) findViewById(R.id.act_distribute_coupon_et_time);
		count = (EditText) findViewById(R.id.act_distribute_coupon_et_count);
		down = (EditText) findViewById(R.id.act_distribute_coupon_et_downcount);
		limit = (EditText) findViewById(R.id.act_distribute_coupon_et_limitcount);
		about = (EditText) findViewById(R.id.act_distribute_coupon_et_about);
		spinner = (Spinner) findViewById(R.id.act_distribute_coupon_spinner_classify);
		cb_tag = (CheckBox) findViewById(R.id.act_distribute_coupon_cb_tag);
		commit = (Button) findViewById(R.id.act_distribute_coupon_btn_commit);
		del = (Button) findViewById(R.id.act_distribute_coupon_tv_del);
		div = findViewById(R.id.act_distribute_coupon_view_div);

		// Publish mode hides the delete button and its divider, leaving only commit.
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

		// Each clear icon is tied to its own date field so it can empty it.
		iv_startTime_clear.setClearView(startTime);
		iv_endTime_clear.setClearView(endTime);

		iv_icon.setOnClickListener(clickListener);
		iv_iconDel.setOnClickListener(clickListener);
		startTime.setOnClickListener(clickListener);
		endTime.setOnClickListener(clickListener);
		tv_classify.setOnClickListener(clickListener);
		del.setOnClickListener(clickListener);
		commit.setOnClickListener(clickListener);
		spinner.setOnItemSelectedListener(new ClassifySelectedListener());
	}

	/**
	 * Field initializer runs during construction, so the listener already exists when `initView`
	 * attaches it.
	 */
	ViewClickListener clickListener = new ViewClickListener();

	/**
	 * Chooses the loader and the matching pull-to-refresh listener by mode, so pulling down
	 * repeats the same request.
	 */
	private void getData() {
		if (controlType == 0) {
			initTitle("优惠券发布");
			getDataForDistribute();
			ptrsv.setOnRefreshListener(new DistributeRefreshListener());
		} else {
			initTitle("优惠券详情");
			if (cm != null && !TextUtils.isEmpty(cm.id)) {
				getDataForEdit();
				ptrsv.setOnRefreshListener(new EditRefreshListener());
			} else {
				TipsUtils.showToast("id为空");
				finish();
			}
		}
	}

	/**
	 * Posts `load_youhui_type`; the reply goes to `distributeCallBack`, which reports code 0 or 1
	 * to the handler.
	 */
	final void getDataForDistribute() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		map.put("act", "load_youhui_type");
		map.put("ctl", "biz_supplier");
		map.put("r_type", "1");
		NetUtils.requestPost(map, distributeCallBack);
		// The dialog opened here is closed by the handler whatever code arrives.
		TipsUtils.showLoadingDialog(this, "");
	}

	/**
	 * Status 1 parses the whole reply into `distributeModel` and sends code 0; any other status
	 * forwards the `info` text as code 1; a parse exception goes to `jsonParseError` with `mch`.
	 */
	NetCallBack distributeCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					distributeModel = json2Class(json.toString(),
							CouponDistributeBaseModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getString("info");
					mch.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}
	};

	/**
	 * Sends `controlType` as `edit_type` together with the coupon id; replies come back as code 30
	 * or 31 through `editCallBack`.
	 */
	final void getDataForEdit() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		map.put("act", "youhui_edit");
		map.put("ctl", "biz_supplier");
		map.put(EDIT_TYPE, controlType + "");
		map.put("id", cm.id);
		map.put("r_type", "1");
		NetUtils.requestPost(map, editCallBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	NetCallBack editCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {

			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					editModel = json2Class(json.toString(),
							CouponEditBaseModel.class);
					mch.sendEmptyMessage(30);
				} else {
					Message msg = new Message();
					msg.what = 31;
					msg.obj = json.getString("info");
					mch.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}
	};

	/**
	 * Replaces the spinner adapter with the loaded categories without setting a selection.
	 */
	protected void bindDataForDistribute() {
		classifyList = distributeModel.youhui_type_list;
		adapter = new DistributeCouponClassifyAdapter(context, classifyList);
		spinner.setAdapter(adapter);
	}

	/**
	 * Fills every field from `youhui_info`; `allow_use_promote` "0" unchecks the box and any other
	 * value checks it. The spinner is rebuilt only when the returned list is non-empty, so an
	 * empty list keeps the previous adapter.
	 */
	final void bindDataForEdit() {
		if (editModel != null && editModel.youhui_info != null) {
			setTextViewText(name, editModel.youhui_info.name);
			setTextViewText(price, editModel.youhui_info.youhui_value);
			setTextViewText(startTime, editModel.youhui_info.begin_time);
			setTextViewText(endTime, editModel.youhui_info.end_time);
			setTextViewText(time, editModel.youhui_info.expire_day);
			setTextViewText(count, editModel.youhui_info.total_num);
			setTextViewText(down, editModel.youhui_info.user_limit);
			setTextViewText(limit, editModel.youhui_info.upamount);
			setTextViewText(about, editModel.youhui_info.description);
			if (editModel.youhui_info.allow_use_promote.equals("0"))
				cb_tag.setChecked(false);
			else
				cb_tag.setChecked(true);
			if (editModel.youhui_type_list != null
					&& editModel.youhui_type_list.size() > 0) {
				classifyList = editModel.youhui_type_list;
				adapter = new DistributeCouponClassifyAdapter(context,
						classifyList);
				spinner.setAdapter(adapter);
				spinner.setSelection(getSpinnerDefaultPosition());
			}
		}
	}

	/**
	 * Returns the index of the first item with `is_check` true, or 0 when none is flagged or the
	 * list is empty; for flags [false, true, true] it returns 1.
	 */
	private int getSpinnerDefaultPosition() {
		if (classifyList != null && classifyList.size() > 0) {
			for (int i = 0; i < classifyList.size(); i++) {
				if (classifyList.get(i).is_check)
					return i;
			}
		}
		return 0;
	}

	/**
	 * Field-initialized so that every callback above can send to it; it is created on the thread
	 * constructing the activity.
	 */
	MCHandler mch = new ResultHandler();

	/**
	 * Checks name, price, image (publish mode only) and category in that order, and only the first
	 * failure shows a toast. If reading the selected item throws, the category key falls back to
	 * "0", which is non-empty and passes the last check.
	 */
	final boolean checkDataFormat() {
		boolean flag = true;
		String classifyKey = null;
		try {
			CouponEditType selectedType = (CouponEditType) spinner.getSelectedItem();
			classifyKey = selectedType.key + "";
		} catch (Exception e) {
			e.printStackTrace();
			classifyKey = "0";
		}
		if (TextUtils.isEmpty(name.getText())) {
			flag = false;
			TipsUtils.showToast("优惠券名称不能为空");
		} else if (TextUtils.isEmpty(price.getText())) {
			flag = false;
			TipsUtils.showToast("优惠券面值不能为空");
		} else if (controlType == 0 && (singleIcon == null || TextUtils.isEmpty(singleIcon.getPath()))) {
			flag = false;
			TipsUtils.showToast("列表图不能为空");
		} else if (TextUtils.isEmpty(classifyKey)) {
			flag = false;
			TipsUtils.showToast("优惠券类别不能为空");
		}
		return flag;
	}

	/**
	 * Returns the trimmed text of the start or end field, chosen by the flag.
	 */
	private String getEdittextText(boolean isStartTime) {
		String result = "";
		if (isStartTime)
			result = startTime.getText().toString().trim();
		else
			result = endTime.getText().toString().trim();
		return result;
	}

	/**
	 * Seeds the dialog with year, zero-based month and day read from the target field, or with
	 * today's values; the chosen date is written back to the same field by a `DateSetListener`
	 * bound to that flag.
	 */
	final void choiseData(boolean isStartTime) {

		DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(context, 0,
				new DateSetListener(isStartTime), getDataByEdittext(1,
						isStartTime), getDataByEdittext(2, isStartTime),
				getDataByEdittext(3, isStartTime), true);
		dialog.show();

	}

	/**
	 * Writes the picked date as year-month-day without zero padding, adding 1 because the picker's
	 * month is zero-based; month index 11 is written as 12.
	 */
	class DateSetListener implements
			DoubleDatePickerDialog.OnDateSetListener {
		private final boolean isStartTime;

		public DateSetListener(boolean isStartTime) {
			this.isStartTime = isStartTime;
		}

		@Override
		public void onDateSet(DatePicker startDatePicker,
				int startYear, int startMonthOfYear, int startDayOfMonth) {
			String date = String.format("%d-%d-%d", startYear,
					startMonthOfYear + 1, startDayOfMonth);
			if (isStartTime)
				startTime.setText(date);
			else
				endTime.setText(date);
		}
	}

	/**
	 * Selector 1 returns the year, 2 the zero-based month and 3 the day. An empty field reads
	 * `mCalendar`; otherwise the text is split on '-'. For parts "…", "3", "9", selector 2 gives
	 * 3−1=2 and selector 3 gives 9. Any parse error or missing part leaves the result at 0.
	 */
	private int getDataByEdittext(int date, boolean isStartTime) {

		int result = 0;
		try {
			if (isStartTime) {
				if (TextUtils.isEmpty(getEdittextText(true))) {
					switch (date) {
					case 1:
						result = mCalendar.get(Calendar.YEAR);
						break;
					case 2:
						result = mCalendar.get(Calendar.MONTH);
						break;
					case 3:
						result = mCalendar.get(Calendar.DAY_OF_MONTH);
						break;
					}
				} else {
					// Splits the raw text, while the emptiness check above used the trimmed text.
					String[] da = startTime.getText().toString().split("-");
					switch (date) {
					case 1:
						result = Integer.parseInt(da[0]);
						break;
					case 2:
						result = Integer.parseInt(da[1]) - 1;
						break;
					case 3:
						result = Integer.parseInt(da[2]);
						break;
					}
				}
			} else {
				if (TextUtils.isEmpty(getEdittextText(false))) {
					switch (date) {
					case 1:
						result = mCalendar.get(Calendar.YEAR);
						break;
					case 2:
						result = mCalendar.get(Calendar.MONTH);
						break;
					case 3:
						result = mCalendar.get(Calendar.DAY_OF_MONTH);
						break;
					}
				} else {
					String[] da = endTime.getText().toString().split("-");
					switch (date) {
					case 1:
						result = Integer.parseInt(da[0]);
						break;
					case 2:
						result = Integer.parseInt(da[1]) - 1;
						break;
					case 3:
						result = Integer.parseInt(da[2]);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shows a bottom menu of the two photo sources; `PhotoMenuListener` maps the tapped position
	 * to the matching action.
	 */
	final void showDialogByModel() {
		List<String> items = getOptionsByModel();

		SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<String>(
				items, this);
		SDDialogMenu dialog = new SDDialogMenu(this);
		dialog.setAdapter(adapter);
		dialog.setmListener(new PhotoMenuListener());
		dialog.showBottom();
	}

	/**
	 * The order matters: position 0 must be camera and position 1 album, to match the switch in
	 * `PhotoMenuListener`.
	 */
	private List<String> getOptionsByModel() {
		List<String> list = new ArrayList<String>();

		list.add("拍照");
		list.add("相册");

		return list;
	}

	class PhotoMenuListener implements SDDialogMenu.SDDialogMenuListener {

		@Override
		public void onItemClick(View v, int pos, SDDialogMenu dialog) {
			switch (pos) {
			case 0:
				getPhotoFromCameraForSingle();
				break;
			case 1:
				getPhotoFromAlbumForSingle();
				break;
			default:
				break;
			}
		}

		@Override
		public void onDismiss(SDDialogMenu dialog) {

		}

		@Override
		public void onCancelClick(View v, SDDialogMenu dialog) {

		}
	}

	/**
	 * 压缩图片处理Listener
	 */
	class CompressFinishListener {

		/**
		 * Takes the first compressed file as the new upload path and then submits, so posting
		 * happens only after compression ends.
		 */
		public void onCompressFinish(List<File> resultList) {
			singleIcon.setPath(resultList.get(0).getAbsolutePath());
			postData();
		}
	}

	/**
	 * Builds the compressor whose listener collects the output files and hands them back through
	 * `mCompressFinishListener`.
	 */
	private void addCompresser() {
		mCompresser = new ImageFileCompresser();
		mCompresser.setmListener(new CompressorListener());
	}

	/**
	 * 压缩图片文件的监听器
	 */
	class CompressorListener implements ImageFileCompresser.ImageFileCompresserListener {

		/**
		 * Collects the files produced during one compression run.
		 */
		private List<File> nListFile;

		public CompressorListener() {
			nListFile = new ArrayList<File>();
		}

		@Override
		public void onSuccess(File file) {
			nListFile.add(file);
		}

		@Override
		public void onStart() {
			TipsUtils.showLoadingDialog(context, "正在处理图片");
			// Cleared at the start of every run so that only this run's files reach `onFinish`.
			nListFile.clear();
		}

		@Override
		public void onFinish() {
			// Closes the processing dialog before handing the collected list to the activity,
			// which then posts the form.
			TipsUtils.closeLoadingDialog();

			if (mCompressFinishListener != null) {
				mCompressFinishListener.onCompressFinish(nListFile);
			}
		}

		@Override
		public void onFailure(String message) {
			if (!TextUtils.isEmpty(message)) {
				SDToast.showToast(message);
			}
		}
	}

	/**
	 * `PhotoHandler` gets every activity result forwarded from `onActivityResult` and reports
	 * camera results to `PhotoResultListener`.
	 */
	private void addProcesser() {
		mProcesserSingle = new PhotoHandler(this);
		mProcesserSingle.setmListener(new PhotoResultListener());
	}

	/**
	 * 照相、相册的回调
	 */
	class PhotoResultListener implements PhotoHandler.PhotoProcesserListener {

		public PhotoResultListener() {
		}

		/**
		 * Stores the camera file as the image path and leaves the crop flag as it was, then shows
		 * the delete icon and a preview loaded with no-cache options so a replaced file is
		 * redrawn.
		 */
		@Override
		public void onResultFromCamera(File file) {
			if (file != null) {
				singleIcon.setPath(file.getAbsolutePath());
				iv_iconDel.setVisibility(View.VISIBLE);
				SDViewBinder.setImageView(
						"file://"
								+ file.getAbsolutePath(), iv_icon,
						ImageLoaderManager.getOptionsNoCache());
			}
		}

		@Override
		public void onResultFromAlbum(File file) {

		}

		@Override
		public void onFailure(String message) {
			if (!TextUtils.isEmpty(message)) {
				TipsUtils.showToast(message);
			}
		}
	}

	protected void getPhotoFromCameraForSingle() {
		mProcesserSingle.getPhotoFromCamera();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to `PhotoHandler` first; only then are the album and crop request
		// codes handled here.
		mProcesserSingle.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE:
			// The album screen signals success with result code 10 and returns the picked images
			// under the extra key read below.
			if (resultCode == 10) {
				@SuppressWarnings("unchecked")
				List<LocalImageModel> selectedImageList = 
				(List<LocalImageModel>) data.getSerializableExtra(
						"extra_result_selected_images");
				if (selectedImageList != null && selectedImageList.size() > 0) {
					// Replaces `singleIcon` with the album model and marks it uncropped, so the
					// next tap on the icon opens `CropActivity`.
					singleIcon = selectedImageList.get(0);
					singleIcon.setCroped(false);
					iv_iconDel.setVisibility(View.VISIBLE);
					SDViewBinder.setImageView("file://"
							+ singleIcon.getPath(), iv_icon,
							ImageLoaderManager.getOptionsNoCache());
					System.out.println(singleIcon.getPath());
					System.out.println("file://"
							+ singleIcon.getPath());
				}
			}
			break;
		case REQUEST_CODE_CROP_PHOTO_FOR_SINGLE:
			// A successful crop switches the path to the cropped file and marks it cropped, so
			// further taps on the icon do nothing.
			if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {
				singleIcon.setPath(data
						.getStringExtra("result_image_path"));
				singleIcon.setCroped(true);
				iv_iconDel.setVisibility(View.VISIBLE);
				SDViewBinder.setImageView("file://"
						+ singleIcon.getPath(), iv_icon,
						ImageLoaderManager.getOptionsNoCache());
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the local image picker limited to one image, with an empty list of preselected images.
	 */
	protected void getPhotoFromAlbumForSingle() {
		Intent intent = new Intent(this, LocalImageActivity.class);
		ArrayList<LocalImageModel> selectedImageList = new ArrayList<LocalImageModel>();
		intent.putExtra("extra_max_selected_image_count",
				MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE);
		intent.putExtra("extra_has_selected_images",
				selectedImageList);
		startActivityForResult(intent,
				REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE);
	}

	/**
	 * Starts compression only when a path is set; with no path nothing runs and the compressor
	 * never triggers `postData`.
	 */
	public void compressSelectedImages() {
		List<File> fileList = new ArrayList<File>();
		if (singleIcon != null && !TextUtils.isEmpty(singleIcon.getPath())) {
			File file = new File(singleIcon.getPath());
			fileList.add(file);
			mCompresser.compressImageFile(fileList);
		}
	}

	/**
	 * 0/1: 类别加载, 10/11: 发布, 20/21: 删除, 30/31: 详情加载
	 */
	class ResultHandler extends MCHandler {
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
				EventBus.getDefault().post(new Event(null, Constant.DISTRIBUTE_COUPON));
				onBackPressed();
				break;
			case 11:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 20:
				TipsUtils.showToast("删除成功");
				// The delete button is hidden in mode 0, so in practice only modes 1 and 2 reach
				// code 20.
				if (controlType == 1 || controlType == 2)
					EventBus.getDefault().post(
							new Event(null, Constant.DELETE_COUPON));
				onBackPressed();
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
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Status 1 sends code 20; any other status forwards the `info` text as code 21.
	 */
	NetCallBack delCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {

			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					mch.sendEmptyMessage(20);
				} else {
					Message msg = new Message();
					msg.what = 21;
					msg.obj = json.getString("info");
					mch.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);
		}
	};

	/**
	 * Mode 2 adds `del_type` 1 so the server can tell a revoke from a plain delete; both send the
	 * coupon id.
	 */
	protected void delData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		map.put("act", "youhui_del");
		map.put("ctl", "biz_supplier");
		if (controlType == 2)
			map.put("del_type", "1");
		map.put("id", cm.id);
		map.put("r_type", "1");
		NetUtils.requestPost(map, delCallBack);
		TipsUtils.showLoadingDialog(this, "");
	}

	class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// With no image, a tap opens the source menu; an uncropped image opens the crop
			// screen; a cropped image ignores the tap.
			case R.id.act_distribute_coupon_iv_icon:
				if (TextUtils.isEmpty(singleIcon.getPath()))
					showDialogByModel();
				else {
					if(!singleIcon.isCroped()){
						Intent intent=new Intent(context,CropActivity.class);
						intent.putExtra("image_resourse", singleIcon.getPath());
						startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO_FOR_SINGLE);
					}
				}
				break;
			case R.id.act_distribute_coupon_iv_icondel:
				// Clears the path instead of replacing the object, so in publish mode validation
				// then fails on the missing image.
				singleIcon.setPath("");
				iv_iconDel.setVisibility(View.GONE);
				iv_icon.setImageResource(R.drawable.pic);
				break;
			case R.id.act_distribute_coupon_et_starttime:
				choiseData(true);
				break;
			case R.id.act_distribute_coupon_et_endtime:
				choiseData(false);
				break;
			case R.id.act_distribute_coupon_tv_classify:
				// Tapping the label opens the hidden spinner's list.
				spinner.performClick();
				break;
			case R.id.act_distribute_coupon_tv_del:
				delData();
				break;
			// After validation, a form with an image goes through compression, and `postData` is
			// then called from `CompressFinishListener`; without an image it posts right away.
			case R.id.act_distribute_coupon_btn_commit:
				if (checkDataFormat()) {
					if (singleIcon != null
							&& !TextUtils.isEmpty(singleIcon.getPath())) {
						compressSelectedImages();
					} else
						postData();
				}
				break;
			}
		}

	}

	/**
	 * Builds the multipart publish request from the form. Mode 1 adds `edit_type` and the coupon
	 * id so that the existing coupon is targeted; other modes send neither.
	 */
	final void postData() {
		RequestModel model = new RequestModel();
		model.putCtl("biz_supplier");
		model.putAct("do_youhui_publish");
		if (controlType == 1) {
			model.put(EDIT_TYPE, 1 + "");
			model.put("id", cm.id);
		}
		model.put("sess_id", MCApplication.getInstance().getUser(this)
				.getSess_id());
		model.put("name", name.getText().toString());
		model.put("youhui_value", price.getText().toString());
		model.put("begin_time", startTime.getText().toString());
		model.put("end_time", endTime.getText().toString());
		model.put("expire_day", time.getText().toString());
		model.put("total_num", count.getText().toString());
		model.put("user_limit", down.getText().toString());
		model.put("upamount", limit.getText().toString());
		model.put("discription", about.getText().toString());
		// Sends the checkbox state as 1 or 0.
		model.put("allow_use_promote", cb_tag.isChecked() ? 1 : 0);
		String classifyKey = null;
		try {
			CouponEditType selectedType = (CouponEditType) spinner.getSelectedItem();
			classifyKey = selectedType.key + "";
		} catch (Exception e) {
			e.printStackTrace();
			classifyKey = "0";
		}
		model.put("youhui_type", classifyKey);
		// Attaches the image under `file[]` only when the path is set and the file exists on disk.
		if (singleIcon != null && !TextUtils.isEmpty(singleIcon.getPath())) {
			File file = new File(singleIcon.getPath());
			if(file.exists())
			model.putMultiFile("file[]", file);
		}

		PostDataCallBack callBack = new PostDataCallBack();
		InterfaceServer.getInstance().requestInterface(model, callBack);
	}

	/**
	 * Shows a dialog when the request starts and maps the reply to code 10 on status 1 or to code
	 * 11 otherwise, both carrying the `info` text.
	 */
	class PostDataCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			TipsUtils.showLoadingDialog(context, "请稍候...");
		}

		@Override
		public void onFailure(HttpException exception, String strMsg) {
			TipsUtils.netError(mch, strMsg);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			try {
				String result = responseInfo.result;
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					Message msg = new Message();
					msg.what = 10;
					msg.obj = json.getString("info");
					mch.sendMessage(msg);

				} else {
					Message msg = new Message();
					msg.what = 11;
					msg.obj = json.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}
	}

	/**
	 * Mirrors the selected category name into the visible label, and resets the label to its
	 * placeholder when nothing is selected.
	 */
	class ClassifySelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Reads from the `adapter` field, which always holds the adapter most recently set on
			// the spinner.
			CouponEditType model = (CouponEditType) adapter.getItem(position);
			String name = model.name;
			tv_classify.setText(name);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			tv_classify.setText("请选择商品分类");
		}

	}

	/**
	 * Repeats the category load; the handler's `onRefreshComplete` stops the refresh indicator
	 * when the reply arrives.
	 */
	class DistributeRefreshListener implements OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getDataForDistribute();
		}
	}

	/**
	 * Repeats the detail load for the same coupon id; the handler rebinds the fields on code 30.
	 */
	class EditRefreshListener implements OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getDataForEdit();
		}
	}
}
