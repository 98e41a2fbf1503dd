/*
 * Settings screen with two preference checkboxes, a logout button and a version label. Each
 * checkbox saves its state through SPUtils and applies it at once: cb_net turns on Wi-Fi-only
 * image loading in ImgUtils, and cb_notify stops or resumes JPush. Logout shows a loading dialog
 * and posts a logout request. The callback turns the JSON reply into a message for mch, which
 * closes the dialog. On success mch saves the user name, opens LoginActivity and finishes the host
 * activity; otherwise it toasts the server's info text.
 */
package com.taldera.o2o.merchant.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.LoginActivity;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.SPUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Main_MoreFragment extends MCBaseFragment {
	private CheckBox cb_net;
	private CheckBox cb_notify;
	private Button logout;
	private TextView tvVersion;
	CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The listener is shared by the two checkboxes, so any view other than cb_net is
			// treated as the notification box.
			if (buttonView.getId() == R.id.cb_net) {
				SPUtils.put(SPUtils.LOAD_IMAGE_ONLY_WIFI, isChecked);
				ImgUtils.setOnlyWifi(isChecked);
			} else {
				SPUtils.put(SPUtils.SHOW_NOTIFY, isChecked);
				if (isChecked) {
					// Re-enabling calls resumePush and then init.
					JPushInterface.resumePush(activity);
					JPushInterface.init(activity);
				} else {
					JPushInterface.stopPush(activity);
				}
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_logout:
				// The dialog stays open until mch.handleMessage closes it, which happens for
				// whichever message the reply produces.
				TipsUtils.showLoadingDialog(activity, "");
				getData();
				break;
			}

		}
	};

	final void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// This needs a logged-in user from MCApplication, because the session id goes with the
		// request.
		params.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		params.put("act", "supplier_loginout");
		params.put("ctl", "biz_user");
		params.put("id", MCApplication.getInstance().getLocationId());
		params.put("r_type", "1");
		NetUtils.requestPost(params, callBack);
	}

	public String getVersion() {
		String version;
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// If the package lookup throws, the label shows this fixed fallback instead.
			version = "3.0";
		}
		return version;
	}

	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject jo = new JSONObject(result);
				int status = jo.getInt("status");
				// Only status 1 counts as success (message 0); any other status becomes message 1,
				// carrying the server's info string for the toast.
				if (status == 1) {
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

		@Override
		public void onFailure(String error) {
			TipsUtils.netError(mch, error);

		}
	};

	MCHandler mch = new MCHandler() {
		@Override
		public void handleMessage(Message msg) {
			TipsUtils.closeLoadingDialog();
			switch (msg.what) {
			case 0:
				DbModelDao dao = DbModelDao.getInstance(activity);
				// The saved UserInfo carries only the user name, read before the screen moves to
				// login.
				UserInfo user=new UserInfo();
				user.setUser_name(MCApplication.getInstance().getUser(activity)
						.getUser_name());
				dao.saveModel(user);
				go2activity(LoginActivity.class);
				// The host activity is finished after LoginActivity starts.
				activity.finish();
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_more, container, false);
		cb_net = (CheckBox) rootView.findViewById(R.id.cb_net);
		cb_net.setOnCheckedChangeListener(checkListener);
		// Setting the state after the listener is attached means that, whenever the stored value
		// differs from the layout's state, the listener runs and pushes it to ImgUtils; the
		// default is false.
		cb_net.setChecked((Boolean) SPUtils.get(SPUtils.LOAD_IMAGE_ONLY_WIFI, false));
		cb_notify = (CheckBox) rootView.findViewById(R.id.cb_link);
		cb_notify.setOnCheckedChangeListener(checkListener);
		// As with cb_net, the stored choice is restored after the listener is attached.
		cb_notify.setChecked((Boolean) SPUtils.get(SPUtils.SHOW_NOTIFY, true));
		logout = (Button) rootView.findViewById(R.id.btn_logout);
		logout.setOnClickListener(onClickListener);
		tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
		tvVersion.setText(getVersion());
		return rootView;
	}
}
