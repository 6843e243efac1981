/*
 * Adds no behaviour to MapView; the one constructor passes the layout's context and attributes
 * straight through.
 */
package pe.gob.lanvazo.alertamovil.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * The map view of fragment_report_map.
 */
public class CustomMapView extends MapView {

	public CustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
