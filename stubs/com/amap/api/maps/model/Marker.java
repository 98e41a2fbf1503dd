package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's Marker: a pin on the map, which AMap.markerDrag moves if it is draggable. */
public class Marker {
	private LatLng position;
	private boolean draggable;

	public Marker(MarkerOptions options) {
		position = options.position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
