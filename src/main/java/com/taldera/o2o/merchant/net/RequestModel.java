package com.taldera.o2o.merchant.net;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for InterfaceServer: the data fields (ctl and act among them) and the file parts,
 * each under its own name.
 */
public class RequestModel {
	private Map<String, Object> mData = new HashMap<String, Object>();
	private Map<String, File> mMultiFile = new LinkedHashMap<String, File>();

	public void putCtl(String ctl) {
		put("ctl", ctl);
	}

	public void putAct(String act) {
		put("act", act);
	}

	public void put(String key, Object value) {
		mData.put(key, value);
	}

	public void putMultiFile(String name, File file) {
		mMultiFile.put(name, file);
	}

	public Map<String, Object> getData() {
		return mData;
	}

	public Map<String, File> getMultiFile() {
		return mMultiFile;
	}
}
