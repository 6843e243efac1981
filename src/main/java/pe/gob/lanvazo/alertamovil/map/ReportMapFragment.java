/*
 * Lets the user pick a point on a map and hands it back to ReportMapFragmentActivity. The map
 * opens over Constant.LIMA_LATLNG. Each tap replaces the single red marker, stores the coordinates
 * in lat and lng, enables the select button and starts a GeocoderTask that looks up an address off
 * the main thread and shows it. The button passes lat, lng and the last looked-up address to the
 * activity's gotoForm. mMapView is assigned in onActivityCreated, and the later lifecycle
 * callbacks forward to it.
 */
package pe.gob.lanvazo.alertamovil.map;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pe.gob.lanvazo.alertamovil.R;
import pe.gob.lanvazo.alertamovil.constant.Constant;
import pe.gob.lanvazo.alertamovil.utils.CustomMapView;
import pe.gob.lanvazo.alertamovil.utils.Util;

public class ReportMapFragment extends Fragment {

	private Button butSeleccionar;
	private TextView tviAddress;
	private ProgressBar pbaAddress;
	public GoogleMap map;
	public Marker marker;
	private double lat;
	private double lng;
	/**
	 * Stays null until the first lookup finishes, so a selection made before then passes a null
	 * address.
	 */
	private String currentAddress;
	private CustomMapView mMapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_report_map, container, false);

        FragmentManager fm = getFragmentManager();
        // Any change to the back stack enables the select button, even if no point has been
        // tapped.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
            	setEnabledButton();
            }
        });
	    
		return rootView;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        butSeleccionar = (Button) getView().findViewById(R.id.butSeleccionar);
        tviAddress = (TextView) getView().findViewById(R.id.tviAddress);
        pbaAddress = (ProgressBar) getView().findViewById(R.id.pbaAddress);
        // Until a tap or a back-stack change enables it, the button stays off, because lat and lng
        // still hold their default 0.0.
        butSeleccionar.setEnabled(false);
        // Gets to GoogleMap from the MapView and does initialization stuff
        MapsInitializer.initialize(this.getActivity());
        mMapView = (CustomMapView) this.getView().findViewById(R.id.map);
        // A MapView needs its lifecycle calls forwarded: onCreate here, the others in the
        // fragment's own callbacks below.
        mMapView.onCreate(savedInstanceState);

        // With a null map no click listener is set, so taps do nothing and only a back-stack
        // change can enable the button.
        map = mMapView.getMap();

        // Updates the location and zoom of the MapView
        if(map != null) {
        	map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        	CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(Constant.LIMA_LATLNG, Constant.DEFAULT_ZOOM);
        	map.animateCamera(cameraUpdate);
        	
        	map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng point) {
                	// Removing the previous marker first keeps at most one marker on the map.
                	if(marker != null) {
                		marker.remove();
                	}
                	marker = map.addMarker(new MarkerOptions()
                		.position(point)
                		.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                	
                	lat = point.latitude;
                	lng = point.longitude;
                	
                	setEnabledButton();
                	
                	// Each tap starts a new task, and the task reads the lat and lng fields when
                	// it runs, not at the moment of the tap.
                	new GeocoderTask().execute();
                }
            });
        }
        
        butSeleccionar.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View view) {
    			gotoForm();
    			setEnabledButton();
    	    }
    	});
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// The map view resumes after the fragment and pauses before it, in line with its forwarded
		// lifecycle.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	public void setEnabledButton() {
		butSeleccionar.setEnabled(true);
	}
	
	protected void gotoForm() {
		((ReportMapFragmentActivity)getActivity()).gotoForm(lat, lng, currentAddress);
	}
	
	private String obtenerDireccion(double latitud, double longitud){
		String address = "";
		
		Geocoder geoCoder = new Geocoder(getActivity(), Locale.getDefault());
	    
	    try {
	    	// Up to two matches are requested, but only the first is used.
	    	List<Address> addresses = geoCoder.getFromLocation(latitud, longitud, 2);
		
			if (addresses.size() > 0) {
				for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
					if(i == 0) {
						address += addresses.get(0).getAddressLine(i);
					} else if(i == addresses.get(0).getMaxAddressLineIndex()) {
						String text = addresses.get(0).getAddressLine(i);
						
						address += " "+Util.findingNumber(text);
					} else {
						address += " "+addresses.get(0).getAddressLine(i);
					}
				}
			}
	    } catch (IOException e) {
	    	// When the lookup fails, an empty string is returned, which clears the address text
	    	// and currentAddress.
	    	e.printStackTrace();
	    }
		
		return address;
	}
	
	private class GeocoderTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pbaAddress.setVisibility(View.VISIBLE);
			
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread because the Geocoder call can block on network access.
			return obtenerDireccion(lat, lng);
		}

		@Override
		protected void onPostExecute(String address) {
			super.onPostExecute(address);
			
			// onPostExecute runs on the main thread, so it can update the views and store the
			// address used by gotoForm.
			pbaAddress.setVisibility(View.INVISIBLE);
			tviAddress.setText(address);
			currentAddress = address;
		}
	}

}
