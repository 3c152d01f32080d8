/*
 * Shows orders from DashboardAdapter and opens OrderTab for a tapped row, passing that row's keys.
 * The options menu adds a settings fragment, goes back to the menu, or asks before running a
 * SettingsFirstrun update. BackFromInterfaceAction runs the same update without asking. Back
 * always leads to MenuActivity and closes this screen.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import net.jaltatec.adaptor.DashboardAdapter;
import net.jaltatec.lic.JsonHandle2forLIC;

@SuppressLint("InflateParams") public class Dashboard extends Activity implements
OnItemClickListener, BackFromInterface {
	DashboardAdapter adapter;
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActionBar().setIcon(R.drawable.icon);
		listView = (ListView) findViewById(R.id.itemList);
		adapter=new DashboardAdapter(getBaseContext(),null, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The adapter starts with no cursor; this empty filter string triggers its first load.
		adapter.getFilter().filter("");
		
	}

	@Override
	public void onItemClick(AdapterView<?> adt, View v, int pos, long lpos) {
		// Taps do nothing unless IsValid is 1; LoginFragment sets it to 1 while setting up its
		// view.
		if (JsonHandle2forLIC.IsValid==1) {

			// The item is a cursor positioned at the tapped row, so the columns are read from it
			// directly.
			Cursor cur = (Cursor) adt.getItemAtPosition(pos);
			Intent i = new Intent(this,OrderTab.class);
			String InvNo = cur.getString(cur.getColumnIndex("InvNo"));
			i.putExtra("InvNo", InvNo);
			String PosNo = cur.getString(cur.getColumnIndex("PosNo"));
			i.putExtra("PosNo", PosNo);
			// All three keys travel as strings, _id included.
			String _id = cur.getString(cur.getColumnIndex("_id"));
			i.putExtra("_id", _id);
			startActivity(i);
			finish();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.splash, menu);
		Drawable drawable = getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel);
		Drawable drawable1 = getResources().getDrawable(
				android.R.drawable.ic_menu_preferences);
		Drawable drawable2 = getResources().getDrawable(
				android.R.drawable.stat_sys_download);
		// The splash menu must have at least three items; icons are assigned by position, not by
		// id.
		menu.getItem(0).setIcon(drawable);
		menu.getItem(1).setIcon(drawable1);
		menu.getItem(2).setIcon(drawable2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.Settings:

			Fragment df = new SettingsFirstrun(this);
			// The settings fragment is added over the screen in R.id.contain and put on the back
			// stack.
			this.getFragmentManager().beginTransaction().add(R.id.contain, df)
					.addToBackStack(null).commit();
			break;

		case R.id.ext:
			
			Intent i = new Intent(Dashboard.this, MenuActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.Update:

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Update");
			adb.setMessage("Are you sure you want to Update ? ");
			adb.setNegativeButton("Cancel", null);
			// Only Yes runs the update; Cancel just closes the dialog.
			adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SettingsFirstrun st=new SettingsFirstrun(Dashboard.this);
					st.updateDetails();
					
				}
			});
			adb.show();
		}
		// Every item, matched or not, is reported as handled.
		return true;
	}
	@Override
	public void BackFromInterfaceAction() {
		SettingsFirstrun st=new SettingsFirstrun(this);
		st.updateDetails();
	}
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent(Dashboard.this, MenuActivity.class);
		startActivity(i);
		finish();
	}

}
