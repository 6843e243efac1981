/*
 * Drives MainActivity under Robolectric against a SiteServer that each test starts fresh and stops
 * afterwards, so both downloads are answered from the files under stubs/site and a test may change
 * site.feed before the activity is built. Because the downloads finish on AsyncTask threads, tests
 * wait with idleUntil until a list reaches the expected row count and only then read it through
 * rows. The last test plays the full round trip to the map screen, with the pause, save, stop and
 * restart that the framework makes around it.
 */
package pe.gob.lanvazo.alertamovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivityTest.idleUntil;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import pe.gob.lanvazo.alertamovil.data.PostsDataSource;
import pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivity;
import pe.gob.lanvazo.alertamovil.utils.ui.MyDialog;
import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SiteServer site;

	@Before
	public void startSite() throws Exception {
		// Started before the activity is built, so the proxy properties it sets are in place when
		// MainActivity opens its URLs.
		site = new SiteServer();
	}

	@After
	public void stopSite() {
		// Stopping after each test means the next test gets a new server with an unchanged feed.
		site.stop();
	}

	/** The texts that the rows of list listId show in their view textId. */
	public static List<String> rows(Activity activity, int listId, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		// The list's own count: it follows the adapter only when the adapter notifies it.
		for (int i = 0; i < list.getCount(); i++) {
			// getView with no recycled view builds a fresh row each time, so the texts come from
			// the adapter's current items.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return rows;
	}

	/**
	 * setup runs create, start and resume; the wait ends once exactly count news rows show, or
	 * fails at idleUntil's limit.
	 */
	private static MainActivity startWithNews(int count) throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> rows(activity, R.id.lviNews, R.id.blog_title).size() == count);
		return activity;
	}

	@Test
	public void feedPostsShowAndAreStored() throws Exception {
		MainActivity activity = startWithNews(3);
		assertEquals(Arrays.asList("Campaña contra el racismo", "Taller en Cusco", "Alerta contra el Racismo"),
				rows(activity, R.id.lviNews, R.id.blog_title));
		// A second datasource reads the same table; its count must match the rows shown, since the
		// list is refilled from the store.
		PostsDataSource datasource = new PostsDataSource(activity);
		datasource.open();
		assertEquals(3, datasource.getNumberOfPosts());
		datasource.close();
	}

	@Test
	public void feedPostLackingAFieldIsLeftOut() throws Exception {
		// Replaces the second post with one that has only id and title; createPost throws for it,
		// so only the other two are stored and shown.
		site.feed.put(1, new JSONObject().put("id", 104).put("title", "Sin contenido"));
		MainActivity activity = startWithNews(2);
		assertEquals(Arrays.asList("Campaña contra el racismo", "Alerta contra el Racismo"),
				rows(activity, R.id.lviNews, R.id.blog_title));
	}

	@Test
	public void tappingAPostShowsTheToast() throws Exception {
		MainActivity activity = startWithNews(3);
		ListView lviNews = (ListView) activity.findViewById(R.id.lviNews);
		// A null view still reaches onItemClick for position 0; what the share step did is judged
		// only by the latest toast text.
		lviNews.performItemClick(null, 0, 0);
		assertEquals("Descargue Facebook!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportsShowWithLongDescriptionsCut() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits on the reports list alone; the news download may still be running.
		idleUntil(() -> rows(activity, R.id.lviReports, R.id.report_title).size() == 3);
		assertEquals(Arrays.asList("Insulto en el transporte público", "Discriminación en una discoteca", "Aviso de trabajo racista"),
				rows(activity, R.id.lviReports, R.id.report_title));
		// The second description is shown cut short with no ellipsis, while the short ones appear
		// whole.
		assertEquals(Arrays.asList("Un pasajero fue insultado por su origen en un bus de Lima.",
				"A un grupo de jóvenes se le negó la entrada a una discoteca de Miraflores por su color de piel, mien",
				"Un aviso pedía buena presencia."), rows(activity, R.id.lviReports, R.id.report_description));
	}

	@Test
	public void pickedPlaceShowsInTheDialogAndACancelShowsNone() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Under Robolectric the click only records the started intent; no map screen exists until
		// the test builds one below.
		activity.findViewById(R.id.butReportar).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ReportMapFragmentActivity.class.getName(), started.intent.getComponent().getClassName());

		// A cancel carries null data, which onActivityResult must not read.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// Runs any pending fragment transaction before checking that no dialog was added.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

		// As recent Android versions do: MainActivity is stopped behind the map screen, and started
		// again before it gets the result.
		ReportMapFragmentActivity map = Robolectric.buildActivity(ReportMapFragmentActivity.class, started.intent).setup().get();
		// Pause, save state, then stop, in the order the framework uses when another screen covers
		// this one.
		controller.pause().saveInstanceState(new Bundle()).stop();
		map.gotoForm(-12.1, -77.03, "Av. Javier Prado Este 123 San Isidro");
		controller.restart();
		// The result arrives between restart and resume, as the framework delivers results just
		// before onResume; the map screen's code and intent are read back from its shadow.
		shadowOf(activity).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		MyDialog dialog = (MyDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		TextView tviMessage = (TextView) dialog.getView().findViewById(R.id.tviMessage);
		// The address comes back as the map screen returned it, street number included.
		assertEquals("• Dirección: Av. Javier Prado Este 123 San Isidro\n• Latitud: -12.1\n• Longitud: -77.03",
				tviMessage.getText().toString());

		// This dialog was made with the message alone, unlike in MyDialogTest, so accept must
		// dismiss it without finishing MainActivity.
		dialog.getView().findViewById(R.id.butAccept).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		assertFalse(activity.isFinishing());
	}
}
