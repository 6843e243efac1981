package pe.gob.lanvazo.alertamovil;

import static pe.gob.lanvazo.alertamovil.MainActivityTest.rows;
import static pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivityTest.idleUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * The start example, not a test (the plain test run leaves it out): starts the stand-in site,
 * launches MainActivity as Android would, here under Robolectric, and prints the rows of its list.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		SiteServer site = new SiteServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> !rows(activity, R.id.lviNews, R.id.blog_title).isEmpty());
		for (String row : rows(activity, R.id.lviNews, R.id.blog_title)) {
			System.out.println("Noticia: " + row);
		}
		site.stop();
	}
}
