/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final GoogleMap map = new GoogleMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These lifecycle methods do nothing here; the library's MapView needs them forwarded to run
	 * its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	public GoogleMap getMap() {
		return map;
	}

	/**
	 * A tap picks the point under it; the view's centre is the camera's target.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.click(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
			invalidate();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		map.draw(canvas, getWidth() / 2f, getHeight() / 2f);
	}
}
