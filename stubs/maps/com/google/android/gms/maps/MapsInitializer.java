/*
 * Stand-in for Google Play services maps, which is not served here: it keeps the map's state
 * (camera, markers) and draws the markers alone.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

	/**
	 * Prepares nothing, unlike the library's initialize, and always returns 0.
	 */
	public static int initialize(Context context) {
		return 0;
	}
}
