package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient; the location device is not rebuilt. startLocation
 * reports one fix on the main thread, at the point that the system property amap.location gives as
 * "latitude,longitude" (by default Tian'anmen Square, Beijing); a value that isn't such a pair reports error 10.
 */
public class AMapLocationClient {
	private static final String DEFAULT_LOCATION = "39.9055,116.3976";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLocationChanged(locate());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		handler.post(report);
	}

	public void stopLocation() {
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation locate() {
		String setting = System.getProperty("amap.location", DEFAULT_LOCATION);
		String[] parts = setting.split(",");
		try {
			return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return new AMapLocation(10, "amap.location is not \"latitude,longitude\": " + setting);
		}
	}
}
