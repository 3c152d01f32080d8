/*
 * Hosts MenuFragment in R.id.menu_container and handles back presses. Back first pops any fragment
 * back stack entry; with an empty stack, it asks for a second press before finishing.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class MenuActivity extends Activity {
	// Counts back presses made with an empty back stack; nothing resets it, so any such press
	// after the first finishes the activity.
	int backPressCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_item);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		MenuFragment fg = new MenuFragment(this);
		getFragmentManager().beginTransaction()
				.replace(R.id.menu_container, fg).commit();

	}

	@Override
	public void onBackPressed() {
		Fragment fragment = null;
		if (getFragmentManager().getBackStackEntryCount() > 0)

			getFragmentManager().popBackStack();

		else if (!(fragment instanceof MenuFragment)
				&& getFragmentManager().getBackStackEntryCount() == 0)

		{
			backPressCount++;
			if (backPressCount == 1) {
				Toast.makeText(MenuActivity.this,
						"Press back once more to exit.", Toast.LENGTH_SHORT)
						.show();
			} else if (backPressCount > 1) {
				MenuActivity.this.finish();
			}
		} else
			super.onBackPressed();
	}
}
