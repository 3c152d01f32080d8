/*
 * Drives the first screen's options menu under Robolectric: backup, licence, settings and exit.
 * Backup is checked by reopening the copied database. The licence tests read a request counter and
 * look for a saved licence file, to tell whether the licence screen contacted the server or stored
 * anything.
 */
package net.jaltatec.dispatchsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SplashMenuTest extends AppTest {

	@Test
	public void backupCopiesTheDatabase() {
		Activity a = loginScreen();
		shadowOf(a).clickMenuItem(R.id.backup);
		assertEquals("Backup created successfully..!", ShadowToast.getTextOfLatestToast());
		// The folder must hold exactly one file afterwards, so this test relies on external
		// storage starting empty.
		File[] copies = new File(Environment.getExternalStorageDirectory(), "DispatchSystem").listFiles();
		assertEquals(1, copies.length);
		assertTrue(copies[0].getName().matches("P_DispatchSystem_\\d{14}\\.db"));
		// Opening the copy read-only and counting rows in two tables shows it is a working
		// database, not just a file with the right name.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(copies[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(5, DatabaseUtils.queryNumEntries(copy, "Master_Detail"));
		assertEquals(2, DatabaseUtils.queryNumEntries(copy, "Empoyee_Master"));
		copy.close();
	}

	private static Activity licenceScreen(Activity a) {
		shadowOf(a).clickMenuItem(R.id.lic);
		// Robolectric only records the intent that a click starts, and setup() creates, starts and
		// resumes the activity from it. getNextStartedActivity consumes that intent, so each call
		// needs its own click.
		return Robolectric.buildActivity(LisenceActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	private static void choose(Activity lic, int type) {
		((Spinner) lic.findViewById(R.id.inqryspin)).setSelection(type);
		// The spinner reports a selection through a posted message, so the main looper is idled
		// before any view is inspected.
		shadowOf(lic.getMainLooper()).idle();
	}

	private static boolean licenceFile(Activity a) {
		return new File(a.getFilesDir(), "PegasusLic.xml").exists();
	}

	@Test
	public void licenceServerRefusesDemoAndYearLicence() {
		Activity a = loginScreen();
		Activity lic = licenceScreen(a);
		assertEquals(View.GONE, lic.findViewById(R.id.hiddenlay1).getVisibility());
		choose(lic, 2);
		assertEquals(View.VISIBLE, lic.findViewById(R.id.hiddenlay1).getVisibility());
		// Kept so that the second round can prove it sent new requests, not just that the count is
		// nonzero.
		int asked = licence.requests();
		assertTrue(asked > 0);

		lic = licenceScreen(a);
		choose(lic, 1);
		assertEquals(View.VISIBLE, lic.findViewById(R.id.hiddenlay1).getVisibility());
		assertEquals(View.GONE, lic.findViewById(R.id.hiddenlay).getVisibility());
		assertTrue(licence.requests() > asked);
		assertFalse(licenceFile(lic));
	}

	@Test
	public void noNetworkAsksNothing() {
		Activity lic = licenceScreen(loginScreen());
		// With no active network reported, choosing a type must stop at the toast before any
		// request is sent.
		shadowOf((ConnectivityManager) lic.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		choose(lic, 2);
		assertEquals(lic.getString(R.string.intnotcon), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, lic.findViewById(R.id.hiddenlay1).getVisibility());
		assertEquals(0, licence.requests());
	}

	@Test
	public void registerChecksItsFieldsInOrder() {
		Activity lic = licenceScreen(loginScreen());
		int[] fields = { R.id.nameedit, R.id.mobileedit, R.id.companyedit, R.id.emailedit };
		String[] values = { "Ali", "99001122", "Jalta", "ali@example" };
		for (int i = 0; i < fields.length; i++) {
			lic.findViewById(R.id.register).performClick();
			EditText field = (EditText) lic.findViewById(fields[i]);
			assertTrue(field.getError() != null);
			if (i > 0) {
				assertNull(((EditText) lic.findViewById(fields[i - 1])).getError());
			}
			// The error is cleared by hand after typing, so the next round's null check passes
			// only if validation left this field alone.
			type(lic, fields[i], values[i]);
			((EditText) lic.findViewById(fields[i])).setError(null);
		}
		lic.findViewById(R.id.register).performClick();
		// All four fields are filled by now. The error that remains is err_email on the address,
		// which has no dot after the @.
		assertEquals(lic.getString(R.string.err_email), ((EditText) lic.findViewById(R.id.emailedit)).getError().toString());
		assertEquals(0, licence.requests());
		assertFalse(licenceFile(lic));
	}

	@Test
	public void settingsReplacesLoginAndExitCloses() {
		Activity a = loginScreen();
		assertNull(a.findViewById(R.id.save_setting));
		shadowOf(a).clickMenuItem(R.id.Settings);
		// Idling lets work posted by the menu click finish before the views are looked up.
		shadowOf(a.getMainLooper()).idle();
		assertNull(a.findViewById(R.id.user_name));
		assertEquals("6", ((EditText) a.findViewById(R.id.device_ip)).getText().toString());
		shadowOf(a).clickMenuItem(R.id.ext);
		assertTrue(a.isFinishing());
	}
}
