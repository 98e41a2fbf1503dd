package com.taldera.o2o.merchant.net;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.taldera.o2o.merchant.common.MiGBase64;
import com.taldera.o2o.merchant.constant.Constant;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Sends a RequestModel to the mapi as NetUtils does: requestData (base64 of the JSON of the data),
 * r_type, ctl, act, from and dev_type, plus the file parts (multipart when there are files).
 */
public class InterfaceServer {
	private static InterfaceServer mInstance;

	public static InterfaceServer getInstance() {
		if (mInstance == null) {
			mInstance = new InterfaceServer();
		}
		return mInstance;
	}

	public void requestInterface(RequestModel model, RequestCallBack<String> callBack) {
		Map<String, Object> data = model.getData();
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", MiGBase64.encode(new Gson().toJson(data)));
		Object rType = data.get("r_type");
		params.addBodyParameter("r_type", rType == null ? "1" : String.valueOf(rType));
		params.addBodyParameter("ctl", (String) data.get("ctl"));
		params.addBodyParameter("act", (String) data.get("act"));
		params.addBodyParameter("from", "app");
		params.addBodyParameter("dev_type", Constant.DEV_TYPE);
		for (Entry<String, File> entry : model.getMultiFile().entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		new HttpUtils(Constant.HTTP_TIMEOUT).send(HttpMethod.POST, "http://o2o.example/o2o/mapi/index.php", params, callBack);
	}
}
