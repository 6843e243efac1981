package pe.gob.lanvazo.alertamovil;

import static org.junit.Assert.assertEquals;
import static pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivityTest.idleUntil;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import pe.gob.lanvazo.alertamovil.data.PostsDataSource;
import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SiteServer site;

	@Before
	public void startSite() throws Exception {
		site = new SiteServer();
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/** The texts that the rows of list listId show in their view textId. */
	public static List<String> rows(Activity activity, int listId, int textId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return rows;
	}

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
		PostsDataSource datasource = new PostsDataSource(activity);
		datasource.open();
		assertEquals(3, datasource.getNumberOfPosts());
	}

	@Test
	public void feedPostLackingAFieldIsLeftOut() throws Exception {
		site.feed.put(1, new JSONObject().put("id", 104).put("title", "Sin contenido"));
		MainActivity activity = startWithNews(2);
		assertEquals(Arrays.asList("Campaña contra el racismo", "Alerta contra el Racismo"),
				rows(activity, R.id.lviNews, R.id.blog_title));
	}

	@Test
	public void tappingAPostShowsTheToast() throws Exception {
		MainActivity activity = startWithNews(3);
		ListView lviNews = (ListView) activity.findViewById(R.id.lviNews);
		lviNews.performItemClick(null, 0, 0);
		assertEquals("Descargue Facebook!", ShadowToast.getTextOfLatestToast());
	}
}
