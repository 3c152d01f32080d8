/*
 * Launches whichever activity the manifest names as launcher, as a home screen would, and prints
 * the visible text of its window. It then checks that a first run shows Splash with the settings
 * form and its default values.
 */
package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the manifest's launcher activity as the host does and prints its screen. */
public class StartTest extends AppTest {

	@Test
	public void firstRunShowsSettingsFormWithDefaults() throws Exception {
		System.out.println("Order server stand-in: " + server.url());
		System.out.println("Licence server stand-in: " + licence.url());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the resolved launch intent, so the test follows the manifest
		// instead of naming an activity.
		Activity a = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen of " + a.getClass().getSimpleName() + ":");
		print(a.getWindow().getDecorView());

		assertEquals(Splash.class, a.getClass());
		assertEquals("6", ((EditText) a.findViewById(R.id.device_ip)).getText().toString());
		assertEquals("http://192.168.1.55/OrderTackingService/",
				((EditText) a.findViewById(R.id.url)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.save_setting).getVisibility());
	}

	/**
	 * Walks the views depth-first and skips any view that is not shown, along with its children.
	 * Each TextView, EditText and Button included, prints its hint in brackets and then its text,
	 * and is not descended into.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence hint = t.getHint();
			System.out.println("  " + (hint != null ? "[" + hint + "] " : "") + t.getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
