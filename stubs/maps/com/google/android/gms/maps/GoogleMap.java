/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType;
	private LatLng target = new LatLng(0, 0);
	private float zoom;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapClickListener onMapClickListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void animateCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers);
		markers.add(marker);
		return marker;
	}

	/**
	 * Hands the listener the point dx, dy pixels from the target, on a Web Mercator world
	 * 256 * 2^zoom pixels wide.
	 */
	void click(float dx, float dy) {
		if (onMapClickListener == null) {
			return;
		}
		double size = 256 * Math.pow(2, zoom);
		double x = (target.longitude + 180) / 360 * size + dx;
		double y = (0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(target.latitude) / 2)) / (2 * Math.PI)) * size + dy;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		onMapClickListener.onMapClick(new LatLng(latitude, x / size * 360 - 180));
	}
}
