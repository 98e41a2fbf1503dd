package com.amap.api.location;

import android.location.Location;

/** Stand-in for the AMap location SDK's AMapLocation: a fix, or with an error code other than 0 the reason none came. */
public class AMapLocation extends Location {
	private final int errorCode;
	private final String errorInfo;

	AMapLocation(double latitude, double longitude) {
		super("amap");
		setLatitude(latitude);
		setLongitude(longitude);
		errorCode = 0;
		errorInfo = "success";
	}

	AMapLocation(int errorCode, String errorInfo) {
		super("amap");
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
