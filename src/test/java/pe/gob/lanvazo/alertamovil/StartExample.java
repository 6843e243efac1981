/*
 * Runs MainActivity once against SiteServer and prints what its two lists show, reports first,
 * then news. It waits until each list has at least one row, then reads report descriptions and
 * titles by position, so a report's title and description share an index. The server is stopped
 * only after the lists were read.
 */
package pe.gob.lanvazo.alertamovil;

import static pe.gob.lanvazo.alertamovil.MainActivityTest.rows;
import static pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivityTest.idleUntil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;

/**
 * The start example, not a test (the plain test run leaves it out): starts the stand-in site,
 * launches MainActivity as Android would, here under Robolectric, and prints the rows of its lists.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		SiteServer site = new SiteServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The two downloads finish in either order, so both lists must be non-empty before
		// anything is printed.
		idleUntil(() -> !rows(activity, R.id.lviNews, R.id.blog_title).isEmpty()
				&& !rows(activity, R.id.lviReports, R.id.report_title).isEmpty());
		List<String> descriptions = rows(activity, R.id.lviReports, R.id.report_description);
		List<String> titles = rows(activity, R.id.lviReports, R.id.report_title);
		for (int i = 0; i < titles.size(); i++) {
			System.out.println("Reporte: " + titles.get(i) + " - " + descriptions.get(i));
		}
		for (String row : rows(activity, R.id.lviNews, R.id.blog_title)) {
			System.out.println("Noticia: " + row);
		}
		site.stop();
	}
}
