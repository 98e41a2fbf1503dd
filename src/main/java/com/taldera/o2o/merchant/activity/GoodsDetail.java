/*
 * Loads one item's header details and its customer reviews with a single POST request, then shows
 * the details in a header view above a review list. onCreate builds the header and an adapter over
 * an empty list, shows a loading dialog and calls getData. The callback stores the parsed response
 * in bean and sends message 0 to mch, or sends message 1 with the server's info text. Failures go
 * through TipsUtils with mch. The handler closes the dialog and, on 0, calls setData to fill the
 * header and replace the list.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldera.o2o.merchant.adapter.GoodsDetailAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.GoodsDetailBean;
import com.taldera.o2o.merchant.entities.GoodsDetailBean.Assess;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品 评价详情 页面
 * 
 * */
public class GoodsDetail extends MCBaseActivity {

	private ImageView img;
	private TextView name;
	private TextView assess;
	private TextView money;
	private TextView assess_head;
	private RatingBar bar;

	private ListView lv;
	private List<Assess> list;
	private GoodsDetailAdapter adapter;

	GoodsDetailBean bean;

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsdetail);
		initTitle(res.getString(R.string.dtc_msg_evaHeader));
		// The id extra is the value sent as the request's id parameter, so it selects whose
		// reviews are loaded.
		id = getIntent().getStringExtra("id");
		View v = initHeadView();
		lv = (ListView) findViewById(R.id.goodsdetail_listview);
		list = new ArrayList<GoodsDetailBean.Assess>();
		adapter = new GoodsDetailAdapter(context, list);
		// The header is added before setAdapter, the order ListView expects for header views.
		lv.addHeaderView(v);
		lv.setAdapter(adapter);
		// This dialog is closed at the start of handleMessage, whatever message arrives.
		TipsUtils.showLoadingDialog(context, null);
		getData();
	}

	/**
	 * 网络请求
	 * */
	private void getData() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("sess_id",
				MCApplication.getInstance().getUser(GoodsDetail.this)
						.getSess_id());
		// act, ctl and r_type are fixed values; only sess_id and id vary between requests.
		param.put("act", "dealr_reply_dp_h");
		param.put("ctl", "biz_dealr");
		param.put("id", id);
		param.put("r_type", "1");
		NetUtils.requestPost(param, callBack);
	}

	/**
	 * 初始化头部视图
	 * */
	private View initHeadView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.goodsdetail_headview, null);
		img = (ImageView) view.findViewById(R.id.goodsdetail_headview_img);
		name = (TextView) view.findViewById(R.id.goodsdetail_headview_name);
		assess = (TextView) view.findViewById(R.id.goodsdetail_headview_assess);
		money = (TextView) view.findViewById(R.id.goodsdetail_headview_money);
		assess_head = (TextView) view
				.findViewById(R.id.goodsdetail_headview_assess_head);
		bar = (RatingBar) view.findViewById(R.id.goodsdetail_headview_bar);
		return view;
	}

	/**
	 * handle
	 * */
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			// 0 means the response parsed and bean is set; 1 carries the server's message in obj.
			// Any other code only closes the dialog.
			switch (msg.what) {
			case 0:
				setData();
				break;

			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * 回调
	 * */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				// Only status 1 counts as success; any other status shows the response's info text
				// as a toast.
				if (status == 1) {
					// The whole response object is mapped onto GoodsDetailBean, so deal, eNum and
					// reply_content come from its top-level keys.
					bean = json2Class(jsonObject.toString(),
							GoodsDetailBean.class);
					mch.sendEmptyMessage(0);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = jsonObject.getString("info");
					mch.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception here, including a missing status or info key, is reported through
				// jsonParseError instead of a toast.
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String s) {
			TipsUtils.netError(mch, s);
		}
	};

	/**
	 * 设置 数据
	 * */
	final void setData() {
		if (bean != null) {
			ImgUtils.showImgByNet(img, bean.deal.img);
			name.setText(bean.deal.name);
			// avg_point arrives as a string and is parsed to a float for the rating bar.
			bar.setRating(Float.parseFloat(bean.deal.avg_point));
			money.setText(res.getString(R.string.rmb_symbol)
					+ Utils.formatMoney(bean.deal.current_price));
			// With eNum 12 the text is "12" followed by the dtc_msg_assessed string.
			assess.setText(bean.eNum + res.getString(R.string.dtc_msg_assessed));
			assess_head.setText(String.format(
					res.getString(R.string.dtc_msg_assessed_head), bean.eNum));
			// The list field is replaced by the response's reply list, which is then handed to the
			// adapter.
			list = bean.reply_content;
			adapter.update(list);
		}
	}
}
