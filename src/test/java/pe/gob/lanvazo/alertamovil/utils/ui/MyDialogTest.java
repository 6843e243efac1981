/*
 * Shows MyDialog, made with an activity, over the map screen, idles the main looper so the show
 * transaction runs, and checks that accept both removes the dialog and finishes that activity.
 */
package pe.gob.lanvazo.alertamovil.utils.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pe.gob.lanvazo.alertamovil.R;
import pe.gob.lanvazo.alertamovil.map.ReportMapFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

	@Test
	public void acceptDismissesAndFinishesTheGivenActivity() {
		ReportMapFragmentActivity activity = Robolectric.buildActivity(ReportMapFragmentActivity.class).setup().get();
		MyDialog dialog = MyDialog.newInstance("Reporte enviado", activity);
		dialog.show(activity.getSupportFragmentManager(), "dialog");
		// show only queues a transaction; the dialog exists once the looper has idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getDialog().isShowing());

		dialog.getView().findViewById(R.id.butAccept).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
		assertTrue(activity.isFinishing());
	}
}
