/*
 * Lists the items of one order by passing the intent's _id, InvNo and PosNo to ListAdapter.
 */
package net.jaltatec.dispatchsystem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import net.jaltatec.adaptor.ListAdapter;

/**
 * Second tab of OrderTab: the items of the order the intent names.
 */
public class OrderDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent i = getIntent();
		ListView listView = (ListView) findViewById(R.id.listView1);
		ListAdapter adapter = new ListAdapter(getBaseContext(), i.getStringExtra("_id"),
				i.getStringExtra("InvNo"), i.getStringExtra("PosNo"));
		listView.setAdapter(adapter);
		// Runs the adapter's filter once with no text so that it reads the order's rows into the
		// list.
		adapter.getFilter().filter("");
	}
}
