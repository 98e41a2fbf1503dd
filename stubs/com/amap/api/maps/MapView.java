package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AMap SDK's MapView: the map renderer is not rebuilt, so this is a plain view that holds the
 * AMap and tells it when the screen is resumed or paused, which starts and stops its location layer.
 */
public class MapView extends View {
	private final AMap map = new AMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.setResumed(true);
	}

	public void onPause() {
		map.setResumed(false);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.setResumed(false);
	}
}
