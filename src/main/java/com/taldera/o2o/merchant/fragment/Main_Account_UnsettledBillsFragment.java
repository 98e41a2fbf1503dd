/*
 * Shows the signed-in merchant's unsettled bills, optionally limited to a date range, as a paged
 * list that grows page by page. The first time the fragment becomes visible, page 1 loads. The
 * search button and pull-down clear the list and reload page 1, and pull-up requests curPage.
 * getData posts the session, user id, page and both trimmed dates through NetUtils. The callback
 * parses the reply into the shared field model and hands the handler mch either message 0 or
 * message 1 with the server's info text. The handler then fills the views, appends to listModel
 * and advances curPage. The date fields are filled by a picker that is seeded from the field's
 * current text, or from today.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.AccountUnsettledBillsAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.AccountUnsetteledBillsModel;
import com.taldera.o2o.merchant.entities.AccountUnsettledBillsItemModel;
import com.taldera.o2o.merchant.view.ClearEdittextImageView;
import com.taldera.o2o.merchant.view.DoubleDatePickerDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_Account_UnsettledBillsFragment extends MCBaseFragment {
	
	EditText et_startTime;
	EditText et_endTime;
	private ClearEdittextImageView iv_startTime_clear;
	private ClearEdittextImageView iv_endTime_clear;
	private Button btn_search;
	
	PullToRefreshListView ptrlv;
	TextView totalTv;
	ImageView iv_noData;
	AccountUnsettledBillsAdapter adapter;
	
	/**
	 * Makes setUserVisibleHint start a load only the first time the fragment is shown; later
	 * visibility changes do nothing.
	 */
	private boolean isFrist = true;
	/**
	 * Holds the next page to request. Search and pull-down reset it to 1, and only the handler
	 * raises it, after a page that had rows.
	 */
	int curPage = 1;
	/**
	 * Captured once, when the fragment is constructed, and never refreshed. It supplies the
	 * picker's default year, month and day for an empty field.
	 */
	private Calendar mCalendar = Calendar.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.main_account_unsettledbills, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		ptrlv.setMode(Mode.BOTH);
		totalTv = (TextView) view.findViewById(R.id.totalTv);
		et_startTime = (EditText) view.findViewById(R.id.et_startTime);
		et_endTime = (EditText) view.findViewById(R.id.et_endTime);
		
		//edittext的清楚按钮
		iv_startTime_clear = (ClearEdittextImageView) view.findViewById(R.id.iv_startTime_clear);
		iv_startTime_clear.setClearView(et_startTime);
		iv_endTime_clear = (ClearEdittextImageView) view.findViewById(R.id.iv_endTime_clear);
		iv_endTime_clear.setClearView(et_endTime);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(clickListener);
		
		et_startTime.setOnClickListener(clickListener);
		et_endTime.setOnClickListener(clickListener);
		// Field initializers run before onViewCreated, so listModel already exists here. The
		// adapter gets the same list that the handler appends to and later passes to update.
		adapter = new AccountUnsettledBillsAdapter(activity, listModel);
		ptrlv.setAdapter(adapter);
		
		ptrlv.setOnRefreshListener(refreshListener);
		iv_noData = (ImageView) view.findViewById(R.id.iv_noData);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && isFrist) {
			isFrist = false;
			getData(curPage);
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_startTime:
				choiseData(true);
				break;
			case R.id.et_endTime:
				choiseData(false);
				break;
			case R.id.btn_search:
				// Clearing first keeps rows from the previous date range out of the new results.
				listModel.clear();
				curPage = 1;
				getData(curPage);
				break;

			default:
				break;
			}
			
		}
	};
	
	OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			listModel.clear();
			curPage = 1;
			getData(curPage);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// No reset here: curPage already points past the last page that had rows, because the
			// handler advanced it.
			getData(curPage);
		}

	};
	
	/**
	 * isStartTime chooses which field seeds the dialog's initial year, month and day, and which
	 * field receives the picked date.
	 */
	final void choiseData(final boolean isStartTime){
		//打开选择日期的对话框
		DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(activity, 0, new DoubleDatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				// DatePicker months are zero-based, hence the +1. No zero padding is added, so
				// year Y, month index 2 and day 7 give "Y-3-7".
				String dateStr = String.format("%d-%d-%d", year, month+1, day);
				if(isStartTime){
					et_startTime.setText(dateStr);
					
				}else{
					et_endTime.setText(dateStr);
				}
			}
			
			
		}, getDataByEdittext(1, isStartTime), getDataByEdittext(2, isStartTime), getDataByEdittext(3, isStartTime), true);
		dialog.show();
	}
	
	/**
	 * The parameter shadows the field, so callers pass the page explicitly. The loading dialog
	 * opened here is closed by the handler for every message.
	 */
	final void getData(int curPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id());
		params.put("act", "no_publish_bill_index_20160331");
		params.put("ctl", "biz_balance");
		params.put("page", curPage+"");
		params.put("id", MCApplication.getInstance().getUser(activity).getId());
		params.put("r_type", "1");
		// A blank field is sent as an empty string, which leaves that end of the range open on the
		// request.
		params.put("begin_time", getEdittextText(true));
		params.put("end_time", getEdittextText(false));
		NetUtils.requestPost(params, callBack);
		TipsUtils.showLoadingDialog(activity, "");
	}
	
	/**
	 * 网络请求回调
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onFailure(String msg) {
			TipsUtils.netError(mch, msg);
		}

		@Override
		public void onSuccess(String json) {
			try {
				JSONObject jo = new JSONObject(json);
				// Only status 1 counts as success. If a non-1 reply has no "info", getString
				// throws and the catch reports a parse error instead.
				int status = jo.getInt("status");
				if (status == 1) {
					// Overwritten by every successful response; the handler reads it when it
					// handles message 0.
					model = json2Class(jo.toString(), AccountUnsetteledBillsModel.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = jo.getString("info");
					mch.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}
		
	};
	
	/**
	 * 接收子线程消息
	 */
	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, success or not, so the spinner and the pull indicator never
			// stay open after a reply.
			TipsUtils.closeLoadingDialog();
			ptrlv.onRefreshComplete();
			switch (msg.what) {
			case 0:// 请求成功
					// Replaced, not summed, on each response, so the total shows the latest
					// reply's page_sum even after several pages have been appended.
					setTextViewText(totalTv, "合计：" + formatMoney(model.getPage_sum()));
					// A null bill_list is treated as an empty page: nothing is appended and
					// curPage stays put.
					if (model.getBill_list() != null)
						listModel.addAll(model.getBill_list());
					// Checks the accumulated list, not the latest page, so an empty later page
					// leaves earlier rows showing and the image hidden.
					if (listModel.size() == 0) {
						iv_noData.setVisibility(View.VISIBLE);
					} else {
						iv_noData.setVisibility(View.GONE);

					}
					// The adapter is refreshed for every page and the page advanced only for a
					// non-empty one, so pulling up past the end re-requests the same page.
					adapter.update(listModel);
					if (model.getBill_list() != null
							&& model.getBill_list().size() > 0) {
						curPage += 1;
					}
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * The list is shared by the adapter, the click and refresh listeners and the handler. Only
	 * search and pull-down empty it.
	 */
	List<AccountUnsettledBillsItemModel> listModel = new ArrayList<AccountUnsettledBillsItemModel>();
	AccountUnsetteledBillsModel model;
	
	/**
	 * i selects the part: 1 gives the year, 2 the zero-based month and 3 the day, and any other i
	 * gives 0. An empty field yields mCalendar's values; otherwise the field's text is split on
	 * "-". For "Y-3-7" with i=2 the result is 2. A parse failure or a missing part is caught, and
	 * the method returns 0.
	 */
	private int getDataByEdittext(int i, boolean isStartTime){
		int data = 0;
		try {
			if(isStartTime){
				if(TextUtils.isEmpty(getEdittextText(true))){
					if(i == 1){
						data = mCalendar.get(Calendar.YEAR);
					}else if(i == 2){
						data = mCalendar.get(Calendar.MONTH);
					}else if(i == 3){
						data = mCalendar.get(Calendar.DAY_OF_MONTH);
					}
				}else{
					String[] dataArr = et_startTime.getText().toString().split("-");
					if(i == 1){
						data = Integer.parseInt(dataArr[0]);
					}else if(i == 2){
						// Subtracting 1 undoes the +1 added in onDateSet, giving DatePicker's
						// zero-based month back.
						data = Integer.parseInt(dataArr[1]) - 1;
					}else if(i == 3){
						data = Integer.parseInt(dataArr[2]);
					}
				}
			}else{
				if(TextUtils.isEmpty(getEdittextText(false))){
					if(i == 1){
						data = mCalendar.get(Calendar.YEAR);
					}else if(i == 2){
						data = mCalendar.get(Calendar.MONTH);
					}else if(i == 3){
						data = mCalendar.get(Calendar.DAY_OF_MONTH);
					}
				}else{
					String[] dataArr = et_endTime.getText().toString().split("-");
					if(i == 1){
						data = Integer.parseInt(dataArr[0]);
					}else if(i == 2){
						data = Integer.parseInt(dataArr[1]) - 1;
					}else if(i == 3){
						data = Integer.parseInt(dataArr[2]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * The trimmed text is sent as the search's date and tested for an empty field.
	 */
	private String getEdittextText(boolean isStartTime){
		if(isStartTime){
			return et_startTime.getText().toString().trim();
		}else{
			return et_endTime.getText().toString().trim();
		}
	}
	
}
