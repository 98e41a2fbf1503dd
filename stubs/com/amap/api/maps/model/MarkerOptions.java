package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's MarkerOptions: what AMap.addMarker makes a Marker from. */
public class MarkerOptions {
	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/** The stand-in draws no markers, so the icon isn't kept. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
