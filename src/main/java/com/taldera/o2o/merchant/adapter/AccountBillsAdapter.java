/*
 * Adapter for account bill rows. Each row shows the bill name, its amount and a withdraw button
 * whose state comes from is_allow_withdraw. Tapping an enabled button opens an MCDialog that
 * confirms the amount. Confirming shows a loading dialog, records the row in location and posts a
 * withdraw_done request with the bill's amount and id. The callback forwards the server's info
 * text as message 10 (accepted) or 11 (refused) to mHandler. The handler toasts the text; on
 * acceptance it also closes the dialog and marks the recorded row "1" so it redraws as under
 * review. Tapping elsewhere in a row opens BillsDetailActivity for that bill.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.BillsDetailActivity;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.AccountBillsItemModel;
import com.taldera.o2o.merchant.view.MCDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountBillsAdapter extends MCBaseAdapter<AccountBillsItemModel> {
	public AccountBillsAdapter(Context context, List<AccountBillsItemModel> list) {
		super(context, list);
	}

	final void withdraw(String money,String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sess_id", MCApplication.getInstance().getUser(context).getSess_id());
		params.put("act", "withdraw_done");
		params.put("ctl", "biz_account");
		params.put("money", money);
		params.put("id", id);
		params.put("r_type", "1");
		NetUtils.requestPost(params, withdrawCallBack);
	}

	/**
	 * dialog and location are shared by all rows. Each button tap replaces dialog and each confirm
	 * overwrites location, so when a reply arrives only the most recently confirmed row is
	 * updated.
	 */
	MCDialog dialog;
	int location = -1;
	NetCallBack withdrawCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					Message msg = new Message();
					msg.what = 10;
					msg.obj = json.getString("info");
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 11;
					msg.obj = json.getString("info");
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mHandler);
			}
		}

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mHandler, error);
		}
	};

	MCHandler mHandler = new MCHandler() {
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 10:
				if (dialog != null) {
					dialog.cancel();
				}
				TipsUtils.showToast((String) msg.obj);
				// "1" is the value that getView turns into a disabled button labelled under
				// review, with an orange amount.
				list.get(location).is_allow_withdraw = "1";
				notifyDataSetChanged();
				break;
			case 11:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// A Holder is made once per inflated row and kept as the view's tag, so recycled views
			// skip the findViewById calls.
			holder = new Holder(this);
			convertView = li.inflate(R.layout.adapter_account_bills_item, null);
			holder.btn = (Button) convertView.findViewById(R.id.btn);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final AccountBillsItemModel item = (AccountBillsItemModel) getItem(position);
		setTextViewText(holder.price, formatMoney(item.bill_money));
		setTextViewText(holder.name, item.bill_name);

		// "0" enables withdrawal and shows a dark amount. "1" disables the button, labelled under
		// review. Any other value disables it, labelled withdrawn. Null disables it but keeps the
		// withdraw label. Every case except "0" shows the amount in orange.
		if (item.is_allow_withdraw != null) {
			if (item.is_allow_withdraw.equals("0")) {
				holder.price.setTextColor(r.getColor(R.color.black_7));
				holder.btn.setEnabled(true);
				holder.btn.setText("提现");
			} else if (item.is_allow_withdraw.equals("1")) {
				holder.price.setTextColor(r.getColor(R.color.orange_1));
				holder.btn.setEnabled(false);
				holder.btn.setText("审核中");
			} else {
				holder.price.setTextColor(r.getColor(R.color.orange_1));
				holder.btn.setEnabled(false);
				holder.btn.setText("已提现");
			}
		} else {
			holder.price.setTextColor(r.getColor(R.color.orange_1));
			holder.btn.setEnabled(false);
			holder.btn.setText("提现");
		}
		

		// The listener is attached on every bind, even when the button is disabled; a disabled
		// Button does not dispatch clicks, so only "0" rows open the dialog.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog = new MCDialog(context);
				dialog.title.setText("温馨提示");
				dialog.leftBtn.setText("取消");
				dialog.rightBtn.setText("确认");
				dialog.msg.setText("您的当前提现金额为" + Utils.formatMoney(item.bill_money + "") + "元");
				dialog.leftBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});
				dialog.rightBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TipsUtils.showLoadingDialog(context, "");
						// location is recorded before the request so the success handler knows
						// which row to mark.
						location = position;
						withdraw(item.bill_money + "", item.id + "");
					}
				});
				dialog.show();
			}
		});
		// The row listener is replaced on each bind, so a recycled view always opens the detail
		// page of the item it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(context, BillsDetailActivity.class);
				in.putExtra("bill_id", item.id + "");
				context.startActivity(in);
			}
		});
		return convertView;
	}

	static class Holder {
		final AccountBillsAdapter adapter;
		TextView name; // 账单名称
		TextView price; // 账单金额
		Button btn; // 提现

		Holder(AccountBillsAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
