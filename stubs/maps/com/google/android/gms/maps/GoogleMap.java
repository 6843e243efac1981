/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private LatLng target = new LatLng(0, 0);
	private float zoom;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapClickListener onMapClickListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/**
	 * Ignores the type; the library's setMapType changes which map tiles are shown.
	 */
	public void setMapType(int type) {
	}

	/**
	 * Jumps to the new camera at once, where the library animates the move over time.
	 */
	public void animateCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	/**
	 * The width of the Web Mercator world at the camera's zoom, in pixels.
	 */
	private double size() {
		return 256 * Math.pow(2, zoom);
	}

	/**
	 * Where point lies on the Web Mercator world.
	 */
	private double[] pixels(LatLng point) {
		double size = size();
		return new double[] { (point.longitude + 180) / 360 * size,
				(0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(point.latitude) / 2)) / (2 * Math.PI)) * size };
	}

	/**
	 * Hands the listener the point dx, dy pixels from the target.
	 */
	void click(float dx, float dy) {
		if (onMapClickListener == null) {
			return;
		}
		double size = size();
		double[] center = pixels(target);
		double x = center[0] + dx;
		double y = center[1] + dy;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		onMapClickListener.onMapClick(new LatLng(latitude, x / size * 360 - 180));
	}

	/**
	 * Draws each marker as a dot of its hue, the target being at centerX, centerY.
	 */
	void draw(Canvas canvas, float centerX, float centerY) {
		double[] center = pixels(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Marker marker : markers) {
			double[] point = pixels(marker.position);
			paint.setColor(Color.HSVToColor(new float[] { marker.hue, 1, 0.9f }));
			canvas.drawCircle((float) (centerX + point[0] - center[0]), (float) (centerY + point[1] - center[1]), 12, paint);
		}
	}
}
