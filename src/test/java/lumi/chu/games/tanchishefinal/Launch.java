package lumi.chu.games.tanchishefinal;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the activity, and this plays the native game's part. It creates
 * Tanchishefinal, then calls jiekou for each "status:nowScore:maxScore" in -Dcalls and prints what
 * came of it. Not part of the plain test run (mvn -B test -Dtest=Launch -Dcalls="...").
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Tanchishefinal activity = Robolectric.buildActivity(Tanchishefinal.class).setup().get();
		System.out.println("created " + activity.getClass().getName());
		for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
			if (call.isEmpty())
				continue;
			String[] a = call.split(":");
			System.out.println("> jiekou(" + call.replace(':', ',') + ")");
			int result = Tanchishefinal.jiekou(Integer.parseInt(a[0]), Integer.parseInt(a[1]),
					Integer.parseInt(a[2]));
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("returned " + result);
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				System.out.println("started " + started + " " + started.getExtras());
			if (ShadowToast.getLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null)
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
						+ shadowOf(dialog).getMessage());
			ShadowToast.reset();
			ShadowAlertDialog.reset();
		}
	}
}
