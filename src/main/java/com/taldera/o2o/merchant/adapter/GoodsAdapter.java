/*
 * Binds each goods entry to a list row and lets the merchant change its stock, switch it on or off
 * sale, or delete it from that row. A button click stores the row's position in clickItem, calls
 * TipsUtils.showLoadingDialog and posts a request through NetUtils. The matching callback turns
 * the response's status into a message code on mch. mch's handler closes the loading dialog,
 * updates or removes the entry in list, refreshes the rows and sets clickItem back to -1.
 * isChecked, set at construction, chooses between the full button set and a delete-only row, and
 * also decides the del_type sent on deletion.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.DistributeGoodsActivity;
import com.taldera.o2o.merchant.activity.GoodsDetail;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.GoodsBean;
import com.taldera.o2o.merchant.view.MCDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends MCBaseAdapter<GoodsBean> {

	/**
	 * Row mode: when false, getView hides the count, edit and on/off-sale buttons, and delClick
	 * sends del_type 2 instead of 1.
	 */
	boolean isChecked;

	/**
	 * Full mode: every row shows the stock, edit, on/off-sale and delete buttons and opens the
	 * detail page when tapped.
	 */
	public GoodsAdapter(Context context, List<GoodsBean> l) {
		super(context, l);
		isChecked = true;
	}

	/**
	 * Passing isCheck false gives the reduced row, which has only the delete button and sends
	 * del_type 2 on deletion.
	 */
	public GoodsAdapter(Context context, List<GoodsBean> l, boolean isCheck) {
		super(context, l);
		this.isChecked = isCheck;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		// Rows are reused: a new row inflates the layout once and caches its views in a
		// GoodsHolder tag, while a recycled row reads that holder back, so every field below is
		// set again for the current position.
		if (convertView == null) {
			holder = new GoodsHolder();
			convertView = li.inflate(R.layout.item_goodsfragment, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_goodsfragment_goodsIcon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_goodsfragment_goodsName);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_goodsfragment_goodsCMoney);
			holder.describe = (TextView) convertView
					.findViewById(R.id.tv_goodsfragment_goodsDesctibe);
			holder.sold = (TextView) convertView
					.findViewById(R.id.tv_goodsfragment_goodsSoldCount);

			holder.count_tv = (TextView) convertView
					.findViewById(R.id.tv_goodsfragment_goodsCountNum);
			holder.btn_count = (Button) convertView
					.findViewById(R.id.btn_goodsfragment_goodsCountNum);
			holder.btn_upline = (Button) convertView
					.findViewById(R.id.btn_goodsfragment_goodsupline);
			holder.btn_edit = (Button) convertView
					.findViewById(R.id.btn_goodsfragment_goodsedit);
			holder.btn_del = (Button) convertView
					.findViewById(R.id.btn_goodsfragment_goodsdel);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).sub_name);
		holder.money.setText(r.getString(R.string.rece_money)
				+ Utils.formatMoney(list.get(position).current_price));
		holder.describe.setText(list.get(position).name);
		holder.sold.setText(r.getString(R.string.sold_money)
				+ list.get(position).buy_count);
		// max_bought must be a decimal integer string or parseInt throws NumberFormatException;
		// above 999 a fixed resource string replaces the number, so 1500 shows that string while
		// 999 shows "999".
		int maxBought = Integer.parseInt(list.get(position).max_bought);
		if (maxBought > 999) {
			holder.count_tv.setText(r.getString(R.string.when_count_big));
		} else {
			holder.count_tv.setText(list.get(position).max_bought);
		}
		ImgUtils.showImgByNet(holder.icon, list.get(position).img);
		// A new confirm dialog is built on each click and kept in delDialog, so the handler can
		// cancel it once the server answers.
		holder.btn_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delDialog = new MCDialog(context);
				delDialog.title.setText(r.getString(R.string.goods_del));
				delDialog.leftBtn.setText(r.getString(R.string.no));
				delDialog.rightBtn.setText(r.getString(R.string.yes));
				delDialog.msg.setText(r.getString(R.string.go_check));
				delDialog.leftBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						delDialog.cancel();
					}
				});
				delDialog.rightBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener captured this row's position, and the handler later uses
						// clickItem as the index of the entry to remove.
						clickItem = position; // 为了标记点的那个
						delClick(list.get(position).id);
					}
				});
			}
		});
		// Reduced mode: the other three buttons are hidden and the delete button gets its own
		// label.
		if (!isChecked) {
			holder.btn_count.setVisibility(View.GONE);
			holder.btn_edit.setVisibility(View.GONE);
			holder.btn_upline.setVisibility(View.GONE);
			holder.btn_del.setText("撤销");
		} else {
			holder.btn_del.setText("删除");

			// Tapping the row opens GoodsDetail with the entry's id in the "id" extra.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, GoodsDetail.class);
					i.putExtra("id", list.get(position).id);
					context.startActivity(i);
				}
			});
			holder.btn_count.setVisibility(View.VISIBLE);
			holder.btn_edit.setVisibility(View.VISIBLE);
			holder.btn_upline.setVisibility(View.VISIBLE);
			// The on/off-sale and edit state comes from is_effect, where "1" counts as on sale and
			// any other value as off sale; when is_effect is null this whole block is skipped.
			if (list.get(position).is_effect != null) {
				final boolean isOnline = list.get(position).is_effect.equals("1");
				// On sale: blue button background, white text, and editing enabled.
				if (isOnline) {
					holder.btn_upline.setText(r.getString(R.string.goto_sell));
					holder.btn_upline.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.btn_blue_bg_selector));
					holder.btn_upline.setTextColor(context.getResources()
							.getColor(R.color.white));
					holder.btn_edit.setEnabled(true);
					holder.btn_edit.setOnClickListener(new OnClickListener() { // 编辑的点击事件

								@Override
								public void onClick(View arg0) {

									Intent i = new Intent(context,
											DistributeGoodsActivity.class);
									// The whole GoodsBean goes into the "edit_model" extra, which
									// compiles only because the bean is Serializable or
									// Parcelable.
									i.putExtra("edit_model", list.get(position));
									if (isChecked) {
										i.putExtra("control_type", 1);
									} else {
										i.putExtra("control_type", 2);
									}
									context.startActivity(i);
								}
							});
				} else {
					// Off sale: editing is disabled and the button takes the gray style and text
					// colour.
					holder.btn_edit.setEnabled(false);
					holder.btn_upline.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.btn_gray_bg_selector));
					holder.btn_upline.setText(r.getString(R.string.soldout));
					holder.btn_upline.setTextColor(context.getResources()
							.getColor(R.color.btn_text_color));
				}

				// isOnline is captured at bind time and picks the request: true sends down_line,
				// false sends up_line. On success the handler flips is_effect for clickItem.
				holder.btn_upline.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clickItem = position;
						uplineClick(isOnline, list.get(position).id);
					}
				});

			}
			holder.btn_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					countDialog = new MCDialog(context);
					countDialog.title.setText(r
							.getString(R.string.goods_count));
					countDialog.leftBtn.setText(r.getString(R.string.no));
					countDialog.rightBtn.setText(r.getString(R.string.yes));
					countDialog.msg.setVisibility(View.GONE);
					countDialog.content.setVisibility(View.VISIBLE);
					// The EditText is expected to be the second child (index 1) of the dialog's
					// content group; the cast fails if that layout changes.
					final EditText count_et = (EditText) countDialog.content
							.getChildAt(1);
					countDialog.leftBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							countDialog.cancel();
						}
					});
					countDialog.rightBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							clickItem = position; // 为了标记点的那个
							// tempCount keeps the trimmed text until a success message writes it
							// into max_bought. The next bind parses that value, so it must be an
							// integer string.
							tempCount = count_et.getText().toString().trim();
							countClick(tempCount, list.get(position).id);
						}
					});
				}
			});
		}

		return convertView;
	}

	MCDialog countDialog; // 修改数量的Dialog
	MCDialog delDialog; // 删除或者撤销的Dialog

	/**
	 * -1 means no request is pending; a click sets it, the handler reads it as a list index and
	 * resets it after every message.
	 */
	int clickItem = -1; // 标记点击那个位置的item
	/**
	 * Shared by all rows, so it holds the value from the most recent stock confirmation.
	 */
	String tempCount = "0"; // 更改的时候临时变量

	/**
	 * Posts a charge_stock request for entry id with the new count as num and the current user's
	 * sess_id; countCallBack answers with message 10 or 11.
	 */
	final void countClick(String count, String id) {

		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("r_type", "1");
		map.put("id", id);
		map.put("num", count);
		map.put("ctl", "biz_deal");
		// === 用户验证param
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		map.put("act", "charge_stock");
		NetUtils.requestPost(map, countCallBack);
	}

	/**
	 * Posts a goods_del request; del_type is 1 in full mode and 2 in reduced mode, and delCallBack
	 * answers with 20 or 21.
	 */
	final void delClick(String id) {

		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("r_type", "1");
		map.put("id", id);
		map.put("ctl", "biz_goodso");
		// === 用户验证param
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		map.put("act", "goods_del");
		if (isChecked) {
			map.put("del_type", "1");
		} else {
			map.put("del_type", "2");
		}
		NetUtils.requestPost(map, delCallBack);
	}

	/**
	 * Posts down_line for an entry that is on sale and up_line otherwise; uplineCallBack answers
	 * with 0 or 1.
	 */
	final void uplineClick(boolean is_online, String id) {

		TipsUtils.showLoadingDialog(context, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("r_type", "1");
		map.put("id", id);
		map.put("ctl", "biz_deal");
		// === 用户验证param
		map.put("sess_id", MCApplication.getInstance().getUser(context)
				.getSess_id());
		if (is_online) {
			map.put("act", "down_line");
		} else {
			map.put("act", "up_line");
		}
		NetUtils.requestPost(map, uplineCallBack);
	}

	/**
	 * Maps status 1 to message 10 and any other status to 11. An unparsable body or a missing
	 * status key is caught and sends Constant.MCH_JSON_PARSE_ERROR, and a network failure sends
	 * Constant.MCH_NET_UNCONNED.
	 */
	NetCallBack countCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String rt) {
			try {
				JSONObject jo = new JSONObject(rt);
				if (jo.getInt("status") == 1) { // 成功
					mch.sendEmptyMessage(10);
				} else { // 失败
					mch.sendEmptyMessage(11);
				}
			} catch (Exception e) { // 数据解析错误
				e.printStackTrace();
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
			}

		}

		@Override
		public void onFailure(String msg) {
			mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
		}
	};

	/**
	 * Same mapping as countCallBack, but status 1 gives message 0 and any other status gives 1.
	 */
	NetCallBack uplineCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String rt) {
			try {
				JSONObject jo = new JSONObject(rt);
				if (jo.getInt("status") == 1) { // 成功
					mch.sendEmptyMessage(0);
				} else { // 失败
					mch.sendEmptyMessage(1);
				}
			} catch (Exception e) { // 数据解析错误
				e.printStackTrace();
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
			}

		}

		@Override
		public void onFailure(String msg) {
			mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
		}
	};

	/**
	 * Same mapping again, with status 1 giving message 20 and any other status giving 21.
	 */
	NetCallBack delCallBack = new NetCallBack() {

		@Override
		public void onSuccess(String rt) {
			try {
				JSONObject jo = new JSONObject(rt);
				if (jo.getInt("status") == 1) { // 成功
					mch.sendEmptyMessage(20);
				} else { // 失败
					mch.sendEmptyMessage(21);
				}
			} catch (Exception e) { // 数据解析错误
				e.printStackTrace();
				mch.sendEmptyMessage(Constant.MCH_JSON_PARSE_ERROR);
			}

		}

		@Override
		public void onFailure(String msg) {
			mch.sendEmptyMessage(Constant.MCH_NET_UNCONNED);
		}
	};

	/**
	 * Every message first closes the loading dialog. Codes not listed below reach default, change
	 * no data, and are then passed to super.handleMessage.
	 */
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0: // 上下架
				// Toggles the state: "1" becomes "0" and anything else becomes "1". After "1"
				// becomes "0", the rebind shows the gray off-sale style and the next click sends
				// up_line.
				if (list.get(clickItem).is_effect.equals("1")) {
					list.get(clickItem).is_effect = "0";
				} else {
					list.get(clickItem).is_effect = "1";
				}
				GoodsAdapter.this.notifyDataSetChanged();
				break;
			case 1: // 上下架
				break;

			case 10: // 库存
				// The count is committed only on success; for example, a tempCount of "1200" makes
				// the row show the over-999 text.
				list.get(clickItem).max_bought = tempCount;
				if (countDialog != null) {
					countDialog.cancel();
				}
				GoodsAdapter.this.notifyDataSetChanged();
				break;
			case 11: // 库存
				if (countDialog != null) {
					countDialog.cancel();
				}
				break;

			case 20: // 删除
				// Removes by index, so clickItem must still match the position the user confirmed;
				// the rows after it shift up by one.
				list.remove(clickItem);
				if (delDialog != null) {
					delDialog.cancel();
				}
				GoodsAdapter.this.notifyDataSetChanged();
				break;
			case 21: // 删除
				if (delDialog != null) {
					delDialog.cancel();
				}
				break;
			default:
				break;
			}
			// Runs for every code, including failures, so one request's position never carries
			// over into the next message.
			clickItem = -1;
			super.handleMessage(msg);
		}

	};
}
