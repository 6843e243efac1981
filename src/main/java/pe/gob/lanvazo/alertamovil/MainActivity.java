/*
 * Builds the home screen from two downloads: the news feed, first shown from the local post store
 * and then replaced by a fresh copy written into that store, and the incident list, which lives
 * only in its adapter. Each download runs in a JsonTask, whose worker thread fetches the text and
 * whose show step then runs on the main thread, so the adapters and the store are only touched
 * there. The datasource opened in onCreate stays open until onDestroy. uiHelper is fed every
 * lifecycle step and activity result so the Facebook sharing flow can follow the screen.
 */
package pe.gob.lanvazo.alertamovil;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.UiLifecycleHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.gob.lanvazo.alertamovil.constant.Constant;
import pe.gob.lanvazo.alertamovil.data.CustomAdapter;
import pe.gob.lanvazo.alertamovil.data.PostsDataSource;
import pe.gob.lanvazo.alertamovil.data.ReportAdapter;
import pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivity;
import pe.gob.lanvazo.alertamovil.models.Post;
import pe.gob.lanvazo.alertamovil.models.Report;
import pe.gob.lanvazo.alertamovil.utils.ShareUtils;
import pe.gob.lanvazo.alertamovil.utils.ui.MyDialog;

/**
 * Shows the reports and the stored news posts, then the ones downloaded from the feed; tapping a
 * post shares it, and butReportar lets the user pick a report's place on the map.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Request code for the map screen; onActivityResult acts only on results that carry it
	 * together with RESULT_OK.
	 */
	private static final int REQUEST_REPORT_PLACE = 1;

	private PostsDataSource datasource;
	private CustomAdapter adapter;
	private ReportAdapter reportAdapter;
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// uiHelper is built before the click listener that hands it to ShareUtils, and is then
		// told of each lifecycle step below.
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		datasource = new PostsDataSource(this);
		// open must come before getAllPosts; the store then stays open for the feed task below and
		// is closed in onDestroy.
		datasource.open();
		// The list starts with whatever posts earlier runs stored, so it has content even when the
		// feed cannot be fetched.
		adapter = new CustomAdapter(this, datasource.getAllPosts());
		ListView lviNews = (ListView) findViewById(R.id.lviNews);
		lviNews.setAdapter(adapter);
		lviNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter's current items, which the feed task may replace
				// after this first fill.
				Post post = adapter.getItem(position);
				ShareUtils.compartirFacebook(post.getTitle(), post.getThumbnail(), post.getContent(),
						post.getPermalink(), uiHelper, MainActivity.this);
			}
		});

		// Starts empty, since reports are not stored; nothing shows until the incidents download
		// ends.
		reportAdapter = new ReportAdapter(this, new ArrayList<Report>());
		((ListView) findViewById(R.id.lviReports)).setAdapter(reportAdapter);
		findViewById(R.id.butReportar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(MainActivity.this, ReportMapFragmentActivity.class),
						REQUEST_REPORT_PLACE);
			}
		});

		new JsonTask() {
			@Override
			void show(String json) throws JSONException {
				// A body that is not a JSON array throws here, before clearPosts, so the stored
				// posts survive a bad download.
				JSONArray feed = new JSONArray(json);
				// Clearing first means a post dropped from the feed is also dropped from the
				// store; posts are then written one by one.
				datasource.clearPosts();
				for (int i = 0; i < feed.length(); i++) {
					try {
						datasource.createPost(feed.getJSONObject(i));
					} catch (JSONException e) {
						// A post lacking a field is left out.
						e.printStackTrace();
					}
				}
				// The list is rebuilt from the store, not from the JSON, so it shows exactly the
				// posts that were written, in the order getAllPosts gives.
				adapter.clear();
				adapter.addAll(datasource.getAllPosts());
			}
		}.execute(Constant.WORDPRESS_NEWS + Constant.NUMBER_OF_POSTS);

		new JsonTask() {
			@Override
			void show(String json) throws JSONException {
				// Expects an object holding payload, then incidents, then incident objects; unlike
				// the feed, one incident lacking incidenttitle or incidentdescription throws out
				// of show and the whole list stays as it was.
				JSONArray incidents = new JSONObject(json).getJSONObject("payload").getJSONArray("incidents");
				List<Report> reports = new ArrayList<Report>();
				for (int i = 0; i < incidents.length(); i++) {
					JSONObject incident = incidents.getJSONObject(i).getJSONObject("incident");
					reports.add(new Report(incident.getString("incidenttitle"), incident.getString("incidentdescription")));
				}
				reportAdapter.updateIncidents(reports);
				// The ListView learns of the new items only through this notification.
				reportAdapter.notifyDataSetChanged();
			}
		}.execute(Constant.USHAHIDI_API + "api?task=incidents");
	}

	/**
	 * Downloads a JSON text off the main thread and hands it to show; when the download fails,
	 * what is on show stays.
	 */
	private abstract static class JsonTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			try {
				InputStream in = new URL(url[0]).openStream();
				try {
					// The \\A delimiter makes next return all the input as one token; an empty
					// body makes next throw NoSuchElementException, which the catch below turns
					// into null.
					return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				} finally {
					// Closed in finally so a failed read does not leave the stream open.
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// null tells onPostExecute to skip show.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String json) {
			// onPostExecute runs on the main thread, which is why show may touch the adapters; a
			// JSONException from show is only logged.
			if (json != null) {
				try {
					show(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Gets the whole downloaded text on the main thread; throwing JSONException abandons the
		 * update.
		 */
		abstract void show(String json) throws JSONException;
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded first, so the Facebook flow also sees its own request codes.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REPORT_PLACE && resultCode == RESULT_OK) {
			// data is read only after RESULT_OK, since a cancel may carry none; LAT -12.1 and LNG
			// -77.03 give the lines "• Latitud: -12.1" and "• Longitud: -77.03", as
			// MainActivityTest checks.
			Bundle place = data.getExtras();
			// The tag dialog is the one the tests look the dialog up by.
			MyDialog.newInstance(Constant.BULLET + " Dirección: " + place.getString("ADDRESS") + Constant.END_OF_LINE
					+ Constant.BULLET + " Latitud: " + place.getDouble("LAT") + Constant.END_OF_LINE
					+ Constant.BULLET + " Longitud: " + place.getDouble("LNG")).show(getSupportFragmentManager(), "dialog");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		uiHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// Pairs with the open in onCreate.
		datasource.close();
	}
}
