/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

	private final List<Marker> markers;
	public final LatLng position;
	public final float hue;

	/**
	 * @param markers the markers on the map, which remove takes this one off.
	 */
	public Marker(List<Marker> markers, MarkerOptions options) {
		this.markers = markers;
		position = options.position;
		// Throws on a null icon; the library then uses its default marker.
		hue = options.icon.hue;
	}

	public void remove() {
		markers.remove(this);
	}
}
