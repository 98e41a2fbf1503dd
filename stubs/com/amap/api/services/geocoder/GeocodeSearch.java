package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch; the geocoding service is not rebuilt. It answers from the
 * small table of places below: a name lookup finds each place whose address contains the name, a point lookup
 * the nearest place. Like the SDK it answers later, on the main thread, with code 1000 for success.
 */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private static final int SUCCESS = 1000;
	private static final String[] PLACES = { "北京市东城区天安门广场", "北京市朝阳区国贸", "北京市海淀区中关村",
			"上海市黄浦区人民广场", "广州市天河区广州塔", "深圳市福田区市民中心" };
	private static final double[][] POINTS = { { 39.9055, 116.3976 }, { 39.9088, 116.4604 }, { 39.9834, 116.3164 },
			{ 31.2317, 121.4753 }, { 23.1065, 113.3245 }, { 22.5431, 114.0579 } };
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		String name = query.locationName == null ? "" : query.locationName.trim();
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		for (int i = 0; i < PLACES.length && name.length() > 0; i++) {
			if (PLACES[i].contains(name)) {
				found.add(new GeocodeAddress(PLACES[i], new LatLonPoint(POINTS[i][0], POINTS[i][1])));
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), SUCCESS);
				}
			}
		});
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		double lat = query.point.getLatitude(), lng = query.point.getLongitude();
		double scale = Math.cos(Math.toRadians(lat));
		int nearest = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < PLACES.length; i++) {
			double dLat = POINTS[i][0] - lat, dLng = (POINTS[i][1] - lng) * scale;
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = i;
			}
		}
		final RegeocodeAddress address = new RegeocodeAddress(PLACES[nearest]);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(address), SUCCESS);
				}
			}
		});
	}
}
