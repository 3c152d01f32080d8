package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsSettingsFormWithDefaults() {
		Activity a = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", ((EditText) a.findViewById(R.id.device_ip)).getText().toString());
		assertEquals("http://192.168.1.55/OrderTackingService/", ((EditText) a.findViewById(R.id.url)).getText().toString());
	}
}
