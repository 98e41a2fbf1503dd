/*
 * Sends HTTP requests to one fixed server endpoint through xUtils HttpUtils, and checks or opens
 * the device's network state. The public request methods turn a parameter map into either a GET
 * query string (printURL, then get) or a multipart POST body (RequestParams, then post). Both
 * private senders pass the outcome to a NetCallBack as a plain string. Each request builds a new
 * HttpUtils, so calls share no connection state.
 */
package com.taldera.o2o.merchant.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.taldera.o2o.merchant.constant.Constant;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 联网工具类
 */
public class NetUtils {
	/**
	 * 发个get请求
	 * 
	 * @param url
	 *            请求的url
	 * @param back
	 *            返回监听
	 **/
	private static void get(String url, final NetCallBack back) {
		// Each call builds a new client and passes Constant.HTTP_TIMEOUT to its constructor; send
		// is asynchronous, so this method returns before either callback runs.
		HttpUtils httpUtils = new HttpUtils(Constant.HTTP_TIMEOUT);
		httpUtils.send(HttpMethod.GET,
				url, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// A null callback is allowed, and the result is then dropped; only the
						// message string is passed on, not the HttpException.
						if (back != null)
							back.onFailure(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (back != null)
							back.onSuccess(responseInfo.result);
					}
				});
	}

	/*
	 * 判断是否联网
	 * 
	 * @param context @return
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Returns true only when there is an active network that both reports isConnected and
			// is in state CONNECTED; a missing service or no active network gives false.
			if (ni != null && ni.isConnected()
					&& ni.getState() == NetworkInfo.State.CONNECTED)
				return true;
		}
		return false;
	}

	/*
	 * 判读是否wifi网络
	 * */
	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取当前活动网络
			NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
			// Unlike isConnected, the connection state is not checked here; only the type of the
			// active network decides.
			return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
	}

	/**
	 * 打开网络设置界面
	 */
	public static void openSetting(Activity activity) {
		Intent intent = new Intent("/");
		// Opens the wireless screen of the system Settings app by explicit component, so the
		// launch depends on that component existing on the device; the result returns to the
		// activity with request code 0.
		ComponentName cm = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");

		intent.setComponent(cm);
		intent.setAction("android.intent.action.VIEW");

		activity.startActivityForResult(intent, 0);
	}

	/**
	 * post请求
	 * 
	 * @param params
	 *            参数
	 * @param back
	 *            回调监听
	 */
	private static void post(final RequestParams params,
			final NetCallBack back) {
			HttpUtils httpUtils = new HttpUtils(Constant.HTTP_TIMEOUT);
			httpUtils.send(HttpMethod.POST,
					"http://o2o.example/o2o/mapi/index.php", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if (back != null)
								back.onFailure(msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The raw response body is logged before it is passed on, so every
							// POST response appears in the log.
							LogUtils.d(responseInfo.result);
							if (back != null)
								back.onSuccess(responseInfo.result);
						}
					});
	}

	/**
	 * 打印请求的url
	 * 
	 * @param params
	 *            参数
	 * @return 组合后的url
	 */
	private static String printURL(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		// Example: {ctl=user, act=login} builds endpoint?ctl=user&act=login& and then cuts the
		// trailing '&'; values are encoded with Uri.encode but keys are not, and order follows the
		// map's iteration order.
		sb.append("http://o2o.example/o2o/mapi/index.php").append("?");
		for (Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()))
					.append("&");
		}
		// Removes the last separator; for an empty map that is the '?', which leaves the bare
		// endpoint.
		String url = sb.deleteCharAt(sb.length() - 1).toString();
		LogUtils.i(url);
		return url;
	}

	/**
	 * 发送get请求
	 * 
	 * @param params
	 *            参数
	 * @param back
	 *            回调监听
	 */
	public static void requestGet(Map<String, String> params,
			NetCallBack back) {
		get(printURL(params), back);
	}

	/**
	 * 发送post请求
	 * 
	 * @param params
	 *            参数
	 * @param back
	 *            回调监听
	 */
	public static void requestPost(Map<String, String> params,
			NetCallBack back) {
		// Each map entry becomes its own body field, and the whole map is also sent as JSON passed
		// through MiGBase64.encode under requestData, so the server gets the parameters in both
		// forms.
		RequestParams requestParams = new RequestParams();
		for (Entry<String, String> entry : params.entrySet()) {
			requestParams.addBodyParameter(entry.getKey(), entry.getValue());
		}

		requestParams.addBodyParameter("requestData",
				MiGBase64.encode(new Gson().toJson(params)));
		requestParams.addBodyParameter("r_type", params.get("r_type"));
		requestParams.addBodyParameter("ctl", params.get("ctl"));
		requestParams.addBodyParameter("act", params.get("act"));
		// from and dev_type are fixed values added on top of the caller's map.
		requestParams.addBodyParameter("from", "app");
		requestParams.addBodyParameter("dev_type", Constant.DEV_TYPE);
		// Called only to log the equivalent GET URL; its return value is discarded.
		printURL(params);
		post(requestParams, back);
	}

	/**
	 * Unlike requestPost, map entries are not sent as separate fields and travel only inside
	 * requestData; r_type, ctl and act must be present, since toString is called on each.
	 */
	public static void requestPost2(Map<String, Object> params,
								   NetCallBack back,List<File> focusPigs) {
		RequestParams requestParams = new RequestParams();

		requestParams.addBodyParameter("requestData",
				MiGBase64.encode(new Gson().toJson(params)));
		requestParams.addBodyParameter("r_type", params.get("r_type").toString());
		requestParams.addBodyParameter("ctl", params.get("ctl").toString());
		requestParams.addBodyParameter("act", params.get("act").toString());
		requestParams.addBodyParameter("from", "app");
		requestParams.addBodyParameter("dev_type", Constant.DEV_TYPE);
		// A null or empty list attaches no files; otherwise every file goes under the same field
		// name focus_imgs.
		if(focusPigs!=null&&focusPigs.size()>0){
			for (int i = 0; i < focusPigs.size(); i++)
			{
				requestParams.addBodyParameter("focus_imgs", focusPigs.get(i));
			}
		}
		post(requestParams, back);
	}



    /*
     * 上传文件
     * */
    public static void uploadFile(Map<String, String> params,
                                  File[] files, NetCallBack back) {
        RequestParams requestParams = new RequestParams();
        // Upload parameters go as plain JSON in content rather than through requestData, and no
        // ctl or act fields are added.
        requestParams.addBodyParameter("content", new Gson().toJson(params));
        // Files are named file1, file2 and so on in array order; the loop counts from 1 so the
        // name matches the position, and the index is shifted back by one.
        for (int i = 1; i <= files.length; i++) {
            requestParams.addBodyParameter("file" + i, files[i - 1]);
        }
        post(requestParams, back);
    }
}
