/*
 * Checks the first-run settings form, its download, login, and the splash screen's update against
 * the order server. saveSettings in AppTest types the device id and the server URL and waits for
 * the progress dialog to close. Each test then counts rows in the local tables, or reads the
 * toast, the field errors and the session fields left behind.
 */
package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.jaltatec.dbHelper.Device_Settings;
import net.jaltatec.tracker.SettingActivityCMS;

public class SettingsLoginTest extends AppTest {

	@Test
	public void firstRunSavesSettingsAndDownloadsTheDevicesRows() {
		Activity a = Robolectric.buildActivity(Splash.class).setup().get();
		saveSettings(a, "6");

		Device_Settings settings = Device_Settings.getDSettings(a);
		assertEquals("6", settings.getDevice_IP());
		assertEquals(server.url(), settings.getRequest_URL());
		// Device 6's download gives 2 employees, 5 orders with 2 pending and unposted, 6 items,
		// and no order whose InvNo begins INV-2.
		assertEquals(2, count(a, "Empoyee_Master", null));
		assertEquals(5, count(a, "Master_Detail", null));
		assertEquals(2, count(a, "Master_Detail", "DeliveryStatus='Pending' and Post=0"));
		assertEquals(6, count(a, "Child_Detail", null));
		assertEquals(0, count(a, "Master_Detail", "InvNo like 'INV-2%'"));
	}

	@Test
	public void emptySettingsFieldShowsItsErrorAndSavesNothing() {
		Activity a = Robolectric.buildActivity(Splash.class).setup().get();
		// Clearing et_DN must set its error and leave no saved settings.
		type(a, R.id.et_DN, "");
		a.findViewById(R.id.save_setting).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.et_DN)).getError());
		assertNull(Device_Settings.getDSettings(a));
	}

	@Test
	public void failedDownloadShowsSyncFailure() {
		Activity a = Robolectric.buildActivity(Splash.class).setup().get();
		String url = server.url();
		// A Request URL without its closing slash, a page the server lacks, and a stopped server.
		syncFails(a, url.substring(0, url.length() - 1));
		syncFails(a, url + "Missing/");
		server.stop();
		syncFails(a, url);
	}

	private static void syncFails(Activity a, String url) {
		ShadowToast.reset();
		type(a, R.id.url, url);
		a.findViewById(R.id.save_setting).performClick();
		awaitDownload();
		// The URL is the assertion message, so a failure names the case.
		assertEquals(url, a.getString(R.string.syncfail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsKeptThroughARecreatedScreenStillSave() {
		loginScreen();
		// Changes the server's first order for device 6 so that a new download can be seen.
		server.orders("6").get(0).getAsJsonObject().addProperty("DeliveryStatus", "Cancelled");
		ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
		shadowOf(dashboard.get()).clickMenuItem(R.id.Settings);
		shadowOf(Looper.getMainLooper()).idle();
		Activity a = dashboard.recreate().get();
		a.findViewById(R.id.save_setting).performClick();
		awaitDownload();
		assertEquals(1, count(a, "Master_Detail", "InvNo='INV-1001' and DeliveryStatus='Cancelled'"));
	}

	@Test
	public void loginStartsMenuWithTheEmployeesSession() {
		Activity a = loginScreen();
		type(a, R.id.user_name, "sara");
		type(a, R.id.password, "pass");
		a.findViewById(R.id.save).performClick();

		assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Login fills SettingActivityCMS from sara's employee row and from the saved settings.
		assertEquals("E2", SettingActivityCMS.EmployeeID);
		assertEquals("6", SettingActivityCMS.DeviceID);
		assertEquals("http://192.168.1.55/AndroidCMS/Default.aspx", SettingActivityCMS.url);
	}

	@Test
	public void wrongPasswordOrEmptyFieldStaysOnLogin() {
		Activity a = loginScreen();
		type(a, R.id.user_name, "sara");
		type(a, R.id.password, "wrong");
		a.findViewById(R.id.save).performClick();
		assertEquals(a.getString(R.string.InvalidUsernamePassword), ShadowToast.getTextOfLatestToast());

		// An empty password sets the required error, and no activity is started.
		type(a, R.id.password, "");
		a.findViewById(R.id.save).performClick();
		assertEquals(a.getString(R.string.err_required), ((EditText) a.findViewById(R.id.password)).getError().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void updateFromSplashMenuDownloadsTheCurrentRows() {
		Activity a = loginScreen();
		server.orders("6").get(0).getAsJsonObject().addProperty("DeliveryStatus", "Cancelled");
		// Update asks first; confirming downloads again, changing INV-1001 without adding rows.
		shadowOf(a).clickMenuItem(R.id.Update);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitDownload();
		assertEquals(1, count(a, "Master_Detail", "InvNo='INV-1001' and DeliveryStatus='Cancelled'"));
		assertEquals(5, count(a, "Master_Detail", null));
	}

	@Test
	public void arabicChosenAtLoginShowsArabicScreens() {
		Activity a = loginScreen();
		type(a, R.id.user_name, "ali");
		type(a, R.id.password, "1234");
		// radio1 chooses Arabic, so the menu's first label is shown in Arabic.
		a.findViewById(R.id.radio1).performClick();
		a.findViewById(R.id.save).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.gridView);
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.menutext);
		assertEquals("لوحة التحكم", first.getText().toString());
	}
}
