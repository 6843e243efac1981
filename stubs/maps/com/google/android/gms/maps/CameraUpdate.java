/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
