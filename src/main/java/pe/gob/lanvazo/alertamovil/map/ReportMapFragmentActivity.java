/*
 * Hosts ReportMapFragment and returns the chosen point to whoever started it. gotoForm puts
 * latitude, longitude and address under the keys LAT, LNG and ADDRESS in the result Intent, sets
 * RESULT_OK and finishes. Back-stack changes enable the fragment's select button.
 */
package pe.gob.lanvazo.alertamovil.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import pe.gob.lanvazo.alertamovil.R;

public class ReportMapFragmentActivity extends FragmentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_map);

        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
            	// The layout must hold a ReportMapFragment with id fraReportMap, or this cast or
            	// the call on the result fails.
            	ReportMapFragment fg = (ReportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fraReportMap);
            	fg.setEnabledButton();
            }
        });
	}
	
	public void gotoForm(double lat, double lng, String currentAddress) {
		Intent returnIntent = new Intent();
		Bundle bundle = new Bundle();
		
		bundle.putDouble("LAT", lat);
		bundle.putDouble("LNG", lng);
		bundle.putString("ADDRESS", currentAddress);
		returnIntent.putExtras(bundle);
		
		setResult(RESULT_OK,returnIntent);
		finish();
	}
	
}
