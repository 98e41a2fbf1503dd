package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {
	private static final BitmapDescriptor DEFAULT_MARKER = new BitmapDescriptor();

	public static BitmapDescriptor defaultMarker() {
		return DEFAULT_MARKER;
	}
}
