package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.jaltatec.database.Database;
import net.jaltatec.lic.JsonHandle2forLIC;
import stub.LicenceServer;
import stub.OrderServer;

/** Starts the server stand-ins for each test and waits on the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected OrderServer server;
	protected LicenceServer licence;

	@Before
	public void startServers() throws Exception {
		server = new OrderServer(0);
		licence = new LicenceServer(0);
		JsonHandle2forLIC.URL = licence.url();
	}

	@After
	public void stopServers() {
		server.stop();
		licence.stop();
	}

	/** Runs the main looper until cond holds, failing after 20 s. */
	protected static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the download's progress dialog to close. */
	protected static void awaitDownload() {
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		idleUntil(() -> !progress.isShowing());
	}

	/** Rows of table in the app's database that match where. */
	protected static long count(Activity a, String table, String where) {
		return DatabaseUtils.queryNumEntries(new Database(a).getReadableDatabase(), table, where);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The login screen after a first run has downloaded device 6. */
	protected Activity loginScreen() {
		saveSettings(Robolectric.buildActivity(Splash.class).setup().get(), "6");
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	/** Logs in as ali and starts the menu the login opens. */
	protected Activity menuAfterLogin() {
		Activity a = loginScreen();
		type(a, R.id.user_name, "ali");
		type(a, R.id.password, "1234");
		a.findViewById(R.id.save).performClick();
		return Robolectric.buildActivity(MenuActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	/** First run: saves the settings form with the stand-in's URL and the device id, then downloads. */
	protected void saveSettings(Activity a, String deviceId) {
		type(a, R.id.device_ip, deviceId);
		type(a, R.id.url, server.url());
		a.findViewById(R.id.save_setting).performClick();
		awaitDownload();
	}
}
