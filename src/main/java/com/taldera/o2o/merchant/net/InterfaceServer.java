package com.taldera.o2o.merchant.net;

import com.b.a.e.b.d;
import com.b.a.e.f;
import com.b.a.g_2;
import com.google.gson.Gson;
import com.taldera.o2o.merchant.common.MiGBase64;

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

	public void requestInterface(RequestModel model, com.b.a.e.a.d<String> callBack) {
		Map<String, Object> data = model.getData();
		f params = new f();
		params.a("requestData", MiGBase64.encode(new Gson().toJson(data)));
		Object rType = data.get("r_type");
		params.a("r_type", rType == null ? "1" : String.valueOf(rType));
		params.a("ctl", (String) data.get("ctl"));
		params.a("act", (String) data.get("act"));
		params.a("from", "app");
		params.a("dev_type", "android");
		for (Entry<String, File> entry : model.getMultiFile().entrySet()) {
			params.a(entry.getKey(), entry.getValue());
		}
		new g_2(5000).a(d.POST, "http://o2o.example/o2o/mapi/index.php", params, callBack);
	}
}
