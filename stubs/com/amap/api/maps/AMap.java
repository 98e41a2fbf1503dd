package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's AMap, the map controller; the renderer is not rebuilt. It keeps the markers and
 * the camera, activates the location source while the location layer is on and the map resumed, and calls the
 * click and marker-drag listeners from mapClick and markerDrag, which stand for the user's touches on the map.
 */
public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;
	private static final float MAX_ZOOM = 19;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget;
	private float cameraZoom = 10;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private boolean resumed;
	private boolean active;
	private OnMapClickListener mapClickListener;
	private OnMarkerDragListener markerDragListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	/** Where a location source puts the device's position: with LOCATION_TYPE_LOCATE the camera moves there. */
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (myLocationType == LOCATION_TYPE_LOCATE) {
				cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	};

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = Math.min(update.zoom, MAX_ZOOM);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		setActive(false);
		locationSource = source;
		setActive(myLocationEnabled && resumed);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		setActive(myLocationEnabled && resumed);
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	void setResumed(boolean resumed) {
		this.resumed = resumed;
		setActive(myLocationEnabled && resumed);
	}

	private void setActive(boolean on) {
		if (locationSource == null || on == active) {
			return;
		}
		active = on;
		if (on) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void clear() {
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The user taps the map at point. */
	public void mapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	/** The user drags marker, if it is draggable and on the map, to point and drops it there. */
	public void markerDrag(Marker marker, LatLng point) {
		if (!marker.isDraggable() || !markers.contains(marker)) {
			return;
		}
		if (markerDragListener != null) {
			markerDragListener.onMarkerDragStart(marker);
		}
		marker.setPosition(point);
		if (markerDragListener != null) {
			markerDragListener.onMarkerDrag(marker);
			markerDragListener.onMarkerDragEnd(marker);
		}
	}
}
