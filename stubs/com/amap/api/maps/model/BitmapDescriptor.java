package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's BitmapDescriptor: a marker's icon; the stand-in draws no markers. */
public class BitmapDescriptor {
}
