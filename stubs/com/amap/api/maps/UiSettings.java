package com.amap.api.maps;

/** Stand-in for the AMap SDK's UiSettings: the map's controls; the stand-in draws none. */
public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
