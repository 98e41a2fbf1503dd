package com.amap.api.maps;

import android.location.Location;

/** Stand-in for the AMap SDK's LocationSource: what feeds the map's location layer (see AMap). */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
