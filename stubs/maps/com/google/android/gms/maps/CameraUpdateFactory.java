/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
