/*
 * Shared constants: the news feed and report endpoints, how many posts to request, text separators
 * for building strings, and the start point and zoom that ReportMapFragment uses for its camera.
 */
package pe.gob.lanvazo.alertamovil.constant;

import com.google.android.gms.maps.model.LatLng;

public class Constant {
	public static final String NUMBER_OF_POSTS = "20";
	public static final String WORDPRESS_NEWS = "http://www.site.example/feed/json?count=";
    public static final String USHAHIDI_API = "http://www.site.example/reportes/";
	public static final String BULLET = "\u2022";
	public static final String END_OF_LINE = "\n";
	public static final int DEFAULT_ZOOM = 8;
	public static final LatLng LIMA_LATLNG = new LatLng(-12.06550943850192,-77.04231262207031);
}
