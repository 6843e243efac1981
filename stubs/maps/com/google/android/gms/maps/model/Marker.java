/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws no map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

	private final List<Marker> markers;

	/**
	 * @param markers the markers on the map, which remove takes this one off.
	 */
	public Marker(List<Marker> markers) {
		this.markers = markers;
	}

	public void remove() {
		markers.remove(this);
	}
}
