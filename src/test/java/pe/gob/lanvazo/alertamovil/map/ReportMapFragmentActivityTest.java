/*
 * Tests the map screen with two Robolectric shadows: a geocoder that answers any point with the
 * same three-line San Isidro address, and a MapView shadow that records its lifecycle calls in a
 * static list. Taps are sent as raw down and up touch events to the map view, which turns the up
 * event into a map click measured from the view's centre. idleUntil, shared with the other test
 * classes, polls the main looper because the address lookup and the downloads finish their work on
 * other threads.
 */
package pe.gob.lanvazo.alertamovil.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import pe.gob.lanvazo.alertamovil.R;
import pe.gob.lanvazo.alertamovil.constant.Constant;
import pe.gob.lanvazo.alertamovil.utils.Util;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReportMapFragmentActivityTest.ShadowLimaGeocoder.class, ReportMapFragmentActivityTest.ShadowMapView.class})
public class ReportMapFragmentActivityTest {

	/** Answers every point with one address in San Isidro, Lima. */
	@Implements(Geocoder.class)
	public static class ShadowLimaGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			// The test expects "Av. Javier Prado Este 123 San Isidro Lima" from these lines, so
			// the postal number of the last line goes while the street number stays.
			address.setAddressLine(0, "Av. Javier Prado Este 123");
			address.setAddressLine(1, "San Isidro");
			address.setAddressLine(2, "Lima 15036");
			return Collections.singletonList(address);
		}
	}

	/** Keeps the lifecycle calls that the map view gets. */
	@Implements(MapView.class)
	public static class ShadowMapView extends ShadowViewGroup {
		/**
		 * Static and shared by every test of the class, so a test that reads it clears it first.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected void onResume() {
			calls.add("onResume");
		}

		@Implementation
		protected void onPause() {
			calls.add("onPause");
		}

		@Implementation
		protected void onDestroy() {
			calls.add("onDestroy");
		}
	}

	/** Runs the main looper until the condition holds, for AsyncTasks whose work runs on their own thread. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep, about five seconds, before the final assert fails
		// the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling after the sleep runs whatever the worker threads posted to the main thread
			// meanwhile.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	// Down and up share one time and place so they read as a single tap; the map view acts only on
	// the up.
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tappedPointIsShownAndSeleccionarReturnsIt() throws Exception {
		ReportMapFragmentActivity activity = Robolectric.buildActivity(ReportMapFragmentActivity.class).setup().get();
		View butSeleccionar = activity.findViewById(R.id.butSeleccionar);
		View pbaAddress = activity.findViewById(R.id.pbaAddress);
		final TextView tviAddress = (TextView) activity.findViewById(R.id.tviAddress);
		View map = activity.findViewById(R.id.map);
		// Nothing can be chosen before a point is picked.
		assertFalse(butSeleccionar.isEnabled());

		// The view's centre is the camera's target, Lima.
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		assertTrue(butSeleccionar.isEnabled());
		// The progress bar shows while the address is looked up and hides once the text is in.
		assertEquals(View.VISIBLE, pbaAddress.getVisibility());
		idleUntil(() -> tviAddress.getText().length() > 0);
		assertEquals("Av. Javier Prado Este 123 San Isidro Lima", tviAddress.getText().toString());
		assertEquals(View.INVISIBLE, pbaAddress.getVisibility());

		butSeleccionar.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// A tap at the view's centre gives dx and dy of 0, so the click maps back to the camera
		// target LIMA_LATLNG; 1e-6 degrees allows for the Mercator round trip.
		assertEquals(Constant.LIMA_LATLNG.latitude, result.getDoubleExtra("LAT", 0), 1e-6);
		assertEquals(Constant.LIMA_LATLNG.longitude, result.getDoubleExtra("LNG", 0), 1e-6);
		// The returned ADDRESS is the same text shown on screen.
		assertEquals("Av. Javier Prado Este 123 San Isidro Lima", result.getStringExtra("ADDRESS"));
	}

	@Test
	public void secondTapMovesTheOneMarker() throws Exception {
		ReportMapFragmentActivity activity = Robolectric.buildActivity(ReportMapFragmentActivity.class).setup().get();
		ReportMapFragment fragment = (ReportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fraReportMap);
		View map = activity.findViewById(R.id.map);
		// Two taps at different points both set a marker, yet only one may stay on the map.
		tap(map, 10, 10);
		tap(map, 20, 30);

		// GoogleMap keeps markers private, so reflection reads the list; it must hold only the
		// fragment's current marker.
		Field markers = GoogleMap.class.getDeclaredField("markers");
		markers.setAccessible(true);
		assertEquals(Collections.singletonList(fragment.marker), markers.get(fragment.map));
	}

	@Test
	public void mapViewIsPausedResumedAndDestroyedWithTheScreen() {
		ShadowMapView.calls.clear();
		// Two pause and resume rounds, then stop and destroy, give exactly these five calls; stop
		// adds none of its own.
		Robolectric.buildActivity(ReportMapFragmentActivity.class).setup().pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause", "onDestroy"), ShadowMapView.calls);
	}

	@Test
	public void findingNumberTakesTheNumberOut() {
		// Blanks around the text go as well, through trim.
		assertEquals("San Isidro", Util.findingNumber(" San Isidro 15036 "));
		assertEquals("Lima", Util.findingNumber(" Lima "));
	}
}
