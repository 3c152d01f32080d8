/*
 * Shows the main menu as a grid of seven labels and turns a tap into its action. The label order
 * in onCreateView must match the position checks in onItemClick. Positions 0 to 3 open a screen
 * and finish the hosting activity, 4 swaps in the settings form, 5 runs an update, and 6 finishes
 * the activity.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.util.ArrayList;

import net.jaltatec.adaptor.MenuAdapter;

/**
 * The main menu: one entry for each of MenuAdapter's icons, in their order.
 */
@SuppressLint("ValidFragment")
public class MenuFragment extends Fragment implements OnItemClickListener {

	Activity activity;

	public MenuFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.menu_grid, container, false);
		ArrayList<String> menu_list = new ArrayList<String>();
		// The order of these labels fixes each grid position, so reordering them changes which
		// action a tap runs.
		int[] names = { R.string.Dashboard, R.string.DispatchedOrders,
				R.string.CancelledOrders, R.string.PostOrders,
				R.string.action_settings, R.string.Update, R.string.Exit };
		for (int name : names) {
			menu_list.add(getResources().getString(name));
		}
		GridView grid = (GridView) v.findViewById(R.id.gridView);
		grid.setAdapter(new MenuAdapter(activity, menu_list));
		grid.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> adt, View v, int pos, long id) {
		Class<?>[] screens = { Dashboard.class, DispatchedOrders.class,
				CancelOrder.class, OrderPost.class };
		// Positions 0 to 3 index screens; for example, position 2 starts CancelOrder.
		if (pos < screens.length) {
			startActivity(new Intent(activity, screens[pos]));
			activity.finish();
		} else if (pos == 4) {
			// The back stack entry lets Back pop the settings form and show the grid again.
			getFragmentManager().beginTransaction()
					.replace(R.id.menu_container, new SettingsFirstrun(activity))
					.addToBackStack(null).commit();
		} else if (pos == 5) {
			// Runs the update without showing the settings form.
			new SettingsFirstrun(activity).updateDetails();
		} else {
			activity.finish();
		}
	}
}
