package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's GeocodeQuery: a place name to look up; the city is not used by the stand-in. */
public class GeocodeQuery {
	final String locationName;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
	}
}
