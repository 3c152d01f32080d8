/*
 * A login-screen activity that opens fullscreen in portrait with English resources and shows a
 * LoginFragment in the container, plus helpers that read and check a licence file. The options
 * menu can open a settings fragment, confirm and run SettingsFirstrun.updateDetails, open
 * LisenceActivity, copy the database to external storage, or close the activity. Field validation
 * reports back through the ValidationListener callbacks. onSuccess looks up the employee by the
 * typed credentials and copies device settings into static fields of SettingActivityCMS and
 * JsonHandleCMS. It then applies the chosen language and moves on to MenuActivity. readXML
 * decrypts the licence rows and CheckFile compares the result with JsonHandle2forLIC values,
 * setting its static IsValid and IsDemo flags.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.jaltatec.dbHelper.Device_Settings;
import net.jaltatec.dbHelper.Employee_Master;
import net.jaltatec.lic.AESHelper;
import net.jaltatec.lic.App_Settings;
import net.jaltatec.lic.JsonHandle2forLIC;
import net.jaltatec.lic.XMLParser;
import net.jaltatec.tracker.JsonHandleCMS;
import net.jaltatec.tracker.SettingActivityCMS;
import net.jaltatec.utill.GlobleClass;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Splash extends Activity implements Validator.ValidationListener{

	
	/*
	 * Globale Device ID
	 */
	public static String GlobalDeviceID = null;
	/**
	 * Validation visits the annotated fields by their order values, so the username is checked
	 * before the password, and both use the err_required message.
	 */
	@Required(order = 1, messageResId = R.string.err_required)
	private EditText name;
	@Required(order = 2, messageResId = R.string.err_required)
	private EditText password;
	private RadioButton rb0;
	private RadioButton rb1;
	private Button save;
	private Validator validator;

	@SuppressLint("KeyboardShortcut")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is put on the window before any content view is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);	
		
		// The locale is forced to English on every creation; Arabic can only be chosen later, in
		// onSuccess.
		Configuration config = getConfiguration("en");
		onConfigurationChanged(config);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash);
		this.getActionBar().setIcon(R.drawable.icon);
		LoginFragment fg = new LoginFragment(this);

		// The login fragment replaces whatever the container holds and is put on the back stack,
		// so pressing back reverses this transaction.
		getFragmentManager().beginTransaction().replace(R.id.container, fg)
				.addToBackStack(null).commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Icons are set by position 0 to 3, so the menu resource must keep at least four items in
		// this order or getItem throws; items 1 and 2 both get the preferences icon.
		getMenuInflater().inflate(R.menu.menu, menu);
		Drawable icon1 = getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.getItem(0).setIcon(icon1);

		Drawable icon2 = getResources().getDrawable(
				android.R.drawable.ic_menu_preferences);
		menu.getItem(1).setIcon(icon2);

		icon2 = getResources().getDrawable(
				android.R.drawable.ic_menu_preferences);
		menu.getItem(2).setIcon(icon2);

		icon2 = getResources().getDrawable(
				android.R.drawable.stat_sys_download);
		menu.getItem(3).setIcon(icon2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every branch ends by returning true, including ids not listed here, so no selection
		// reaches the superclass handler.
		switch (item.getItemId()) {
		case R.id.Settings:
			Fragment df = new SettingsFirstrun(this);
			getFragmentManager().beginTransaction().replace(R.id.container, df)
					.addToBackStack(null).commit();
			break;
		case R.id.Update:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Update");
			adb.setMessage("Are you sure you want to Update ? ");
			adb.setNegativeButton("Cancel", null);
			adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The update confirmation builds a SettingsFirstrun directly and calls
					// updateDetails without adding it to the fragment manager.
					SettingsFirstrun st = new SettingsFirstrun(Splash.this);
					st.updateDetails();

				}
			});
			adb.show();
			break;

		case R.id.lic:
			Intent i = new Intent(getBaseContext(), LisenceActivity.class);
			i.putExtra("flag", 1);
			startActivity(i);
			break;
		case R.id.backup:
			try {
				DatabaseBackUp();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ext:
			finish();
			break;
		default:
		}
		return true;
	}

	@SuppressWarnings("resource")
	private void DatabaseBackUp() throws IOException {

		// Copies the app's database file to a DispatchSystem folder on external storage under a
		// name stamped with the current time.
		File dbFile = getDatabasePath("DispatchSystem.db");
		FileInputStream fis = new FileInputStream(dbFile);

		File f = Environment.getExternalStorageDirectory();
		File sd = new File(f + "/DispatchSystem");

		if (!sd.exists()) {
			// mkdirs also creates any missing parent folders the first time a backup runs.
			sd.mkdirs();
		}
		Date d = new Date();
		// The pattern gives 14 digits: day, month, four-digit year, 24-hour hour, minute, second.
		// The explicit English locale keeps them ASCII digits even after the default locale is
		// switched to Arabic.
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss",
				new Locale("en"));
		String date = format.format(d);
		String outFileName = sd + "/P_DispatchSystem" + "_" + date + ".db";

		// Open the empty db as the output stream
		OutputStream output = new FileOutputStream(outFileName);

		// Transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of file, and only length bytes are written each pass. A 2500-byte
		// file goes out as 1024, 1024 and 452 bytes.
		while ((length = fis.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}

		Toast.makeText(this, "Backup created successfully..!",
				Toast.LENGTH_LONG).show();

		// Close the streams
		output.flush();
		output.close();
		fis.close();
	}

	@Override
	protected void onResume() {
		this.getActionBar().setIcon(R.drawable.icon);
		super.onResume();
	}

	@Override
	public void preValidation() {

	}

	@Override
	public void onSuccess() {
		// The typed values are passed as selection arguments to the UserName=? and Password=?
		// selection; a null result means no row matched.
		Employee_Master empoyee_Master = Employee_Master
				.getEmployee_Master(this,
						"UserName=? and Password=?", new String[] {
								name.getText().toString(),
								password.getText().toString() });
		if (empoyee_Master != null) {
			// These statics are shared state that other screens read after login.
			// SettingActivityCMS.url must be assigned before it is copied into JsonHandleCMS.URL.
			SettingActivityCMS.EmployeeID = empoyee_Master.getEmployeeId();
			SettingActivityCMS.DeviceID = empoyee_Master.getDevice_IP();
			Device_Settings dsettings = Device_Settings
					.getDSettings(getBaseContext());
			SettingActivityCMS.Servername = dsettings.getServer_Name();
			SettingActivityCMS.DbName = dsettings.getDB_Name();
			SettingActivityCMS.Username = dsettings.getUser_Id();
			SettingActivityCMS.Password = dsettings.getPassword();
			SettingActivityCMS.url = dsettings.getOnline();
			JsonHandleCMS.URL = SettingActivityCMS.url;
			Toast.makeText(
					this,
					getResources().getString(R.string.LoginSucessfully),
					Toast.LENGTH_SHORT).show();
			// rb1 selects Arabic and rb0 English. If neither is checked, the English set in
			// onCreate stays, and if both were checked, English would win because it runs second.
			if (rb1.isChecked()) {
				Configuration config = getConfiguration("ar");
				onConfigurationChanged(config);
			}
			if (rb0.isChecked()) {
				Configuration config = getConfiguration("en");
				onConfigurationChanged(config);
			}
			Intent intent = new Intent(this, MenuActivity.class);
			startActivity(intent);
			// Finishing here means back from the menu does not return to the login screen.
			finish();
		} else {
			Toast.makeText(
					this,
					getResources()
							.getString(R.string.InvalidUsernamePassword),
					Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onFailure(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// Only EditText views get focus and an inline error; a failure on any other view type is
		// dropped.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		}
	}

	@Override
	public void onValidationCancelled() {

	}

	/**
	 * Despite returning a value, this changes process state: it sets the JVM default locale and
	 * updates the app resources before handing the configuration to onConfigurationChanged.
	 */
	private Configuration getConfiguration(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, null);

		return config;
	}

	/*
	 * AS FAR CHECKING LICENCE ACTIVE OR NOT
	 */
	public boolean getLicenceFile() {
		InputStream inputStream = null;
		try {
			// The result only reports whether openFileInput succeeded, that is, whether the
			// licence file exists in the app's private files; any exception gives false.
			inputStream = openFileInput("PegasusLic.xml");

			if (inputStream != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns 0 when the licence does not match this project and device, 1 when it matches and the
	 * expiry date passes GlobleClass.isdatebetween, and 2 when it matches but that check fails.
	 * IsDemo follows installation type "1" in both date cases, and IsValid is left untouched on a
	 * mismatch.
	 */
	private int CheckFile() {
		int returnval;
		App_Settings Asettings;
		try {

			Asettings = readXML();
		} catch (Exception e) {
			return 0;
		}
		if (Asettings.getProject_Id().equals(JsonHandle2forLIC.ProjectID)
				&& Asettings.getSystem_Code1()
						.equals(JsonHandle2forLIC.DeviceNo)) {
			if (GlobleClass.isdatebetween(Asettings.getExpiry_Date())) {
				returnval = 1;
				JsonHandle2forLIC.IsValid = 1;
				if (Asettings.getInstallation_Type().equals("1")) {
					JsonHandle2forLIC.IsDemo = 1;
				} else {
					JsonHandle2forLIC.IsDemo = 0;
				}
			} else {
				JsonHandle2forLIC.IsValid = 0;
				returnval = 2;// Licence Expired
				if (Asettings.getInstallation_Type().equals("1")) {
					JsonHandle2forLIC.IsDemo = 1;
				} else {
					JsonHandle2forLIC.IsDemo = 0;
				}
				Toast.makeText(getApplicationContext(), R.string.LicExp,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			returnval = 0;
			Toast.makeText(getApplicationContext(), R.string.InqErr,
					Toast.LENGTH_SHORT).show();
		}
		return returnval;
	}

	private App_Settings readXML() {
		App_Settings info = null;
		Scanner fileReader = null;
		try {
			// Environment.getDataDirectory() is /data, so the file resolves to
			// /data/data/<package>/files, the same licence file getLicenceFile opens.
			String currentDBPath = "/data/net.jaltatec.dispatchsystem/files/"
					+ "PegasusLic.xml";

			File data = Environment.getDataDirectory();

			File currentDB = new File(data, currentDBPath);

			StringBuilder sb = new StringBuilder();

			boolean loopException = false;

			try {
				InputStreamReader in = new InputStreamReader(
						new FileInputStream(currentDB), "UTF-8");
				fileReader = new Scanner(in);
				// Lines are joined with no separator, so tags still parse but line breaks inside
				// text content disappear.
				while (fileReader.hasNextLine() && !loopException) {
					String line = fileReader.nextLine();
					sb.append(line);
				}
			} catch (FileNotFoundException e) {
				System.err.println("Unable to read file");
			} catch (UnsupportedEncodingException e) {
				System.err.println("Encoding not supported");
			} finally {
				fileReader.close();
			}

			BufferedReader br = new BufferedReader(new StringReader(
					sb.toString()));

			InputSource is = new InputSource(br);
			// When an InputSource holds a character stream, SAX reads that stream, so the UTF-8
			// setting here is only informational.
			is.setEncoding("UTF-8");
			XMLParser parser = new XMLParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(parser);
			xmlReader.parse(is);

			// The list holds the rows the XMLParser content handler collected during parse.
			List<App_Settings> myData = parser.list;

			if (myData != null) {
				// Any failure while decoding a row stops the whole loop
				try {
					for (App_Settings xmlRowData : myData) {
						if (xmlRowData != null) {
							String cid, pid, c1, c2, c3, c4, ins_type;

							cid = AESHelper.decrypt(App_Settings.seedValue,
									xmlRowData.getContact_Id());
							// Each decrypted value keeps only the text after the first '#':
							// "ab#123" becomes "123". When there is no '#', indexOf gives -1 and
							// substring(0) keeps the whole string.
							cid = cid.substring(cid.indexOf("#") + 1);

							pid = AESHelper.decrypt(App_Settings.seedValue,
									xmlRowData.getProject_Id());
							pid = pid.substring(pid.indexOf("#") + 1);

							ins_type = AESHelper.decrypt(
									App_Settings.seedValue,
									xmlRowData.getInstallation_Type());
							ins_type = ins_type
									.substring(ins_type.indexOf("#") + 1);

							c1 = AESHelper.decrypt(App_Settings.seedValue,
									xmlRowData.getSystem_Code1());
							c1 = c1.substring(c1.indexOf("#") + 1);

							c2 = AESHelper.decrypt(App_Settings.seedValue,
									xmlRowData.getSystem_Code2());
							c2 = c2.substring(c2.indexOf("#") + 1);

							c3 = AESHelper.decrypt(App_Settings.seedValue,
									xmlRowData.getSystem_Code3());
							c3 = c3.substring(c3.indexOf("#") + 1);

							c4 = AESHelper.encrypt(App_Settings.seedValue,
									xmlRowData.getSystem_Code4());
							c4 = c4.substring(c4.indexOf("#") + 1);
							// Both date strings are decrypted but not cut at '#'.
							String newDateStr = AESHelper.decrypt(
									App_Settings.seedValue,
									xmlRowData.getAction_Date());

							String newDateStr1 = AESHelper.decrypt(
									App_Settings.seedValue,
									xmlRowData.getExpiry_Date());
							// Each non-null row replaces info, so with several rows only the last
							// one decoded before any failure is returned. The inquiry id is kept
							// as read, without decryption.
							info = new App_Settings(
									xmlRowData.getInquiry_Id(), cid, pid,
									ins_type, c1, c2, c3, c4, newDateStr,
									newDateStr1);
						}
					}
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
		}
		// info stays null when the file could not be read or parsed, or when no row decoded.
		return info;
	}
}
