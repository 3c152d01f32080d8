/*
 * Lists orders whose delivery status is Cancelled and shows the sum of their amounts in a
 * read-only field. The activity builds an inner cursor adapter, then starts its filter with an
 * empty string so the query runs on a background thread. Each new cursor goes through
 * changeCursor, which closes the previous one and recomputes the total. Back always returns to the
 * menu, and onDestroy hands the adapter a null cursor to release the database.
 */
package net.jaltatec.dispatchsystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.jaltatec.database.Database;
import net.jaltatec.utill.JsonHandle;

public class CancelOrder extends Activity {

	private ListView listView;
	private DispatchedAdapter adapter;
	private EditText total_amt;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 listView= (ListView)findViewById(R.id.listView1);
		 adapter=new DispatchedAdapter(getBaseContext(),null, true);
		  listView.setAdapter(adapter);
		 total_amt=(EditText) findViewById(R.id.totalAmount);
		   total_amt.setText("0.0");
		  // Removing the key listener stops typing, so only setAmount changes the total.
		  total_amt.setKeyListener(null);
		  // Loaded after the total field is set up, as each loaded cursor sets the total.
		  adapter.getFilter().filter("");
	}
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent(CancelOrder.this, MenuActivity.class);
		startActivity(i);
		finish();
	}
	@Override
	protected void onDestroy() {
		// Closes the list's cursor and, with no cursor left, the adapter's database helper.
		adapter.changeCursor(null);
		super.onDestroy();
	}
	/**
	 * As a non-static inner class it needs this activity's instance and writes straight into its
	 * total field.
	 */
	public class DispatchedAdapter extends CursorAdapter {
	private Database database;
	private SQLiteDatabase db;
		public DispatchedAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			database = new Database(context);
			
		}
		public void setAmount(Double amt) {
			String string = total_amt.getText().toString();
			// This parse is outside the try, so the field must already hold plain numeric text;
			// changeCursor writes "0.0" before the first call. For example, a field showing 12.5
			// plus an amt of 2.5 gives 15.0, written back through the three-decimal formatter.
			Double double1=Double.parseDouble(string);
			Double fin_amt=double1+amt;
			
			try {
				total_amt.setText(JsonHandle.myNumberFormat3DecimalPoint().format(fin_amt));
			} catch (Exception e) {
				total_amt.setText(JsonHandle.myNumberFormat3DecimalPoint().format(0.0));
			}
		}

		@Override
		public void bindView(View v, Context context, Cursor cur) {
			
				TextView srNo=(TextView)v.findViewById(R.id.srNo);
				TextView  name=(TextView)v.findViewById(R.id.name);
				TextView address=(TextView)v.findViewById(R.id.address);
				TextView mobile=(TextView)v.findViewById(R.id.mobile);
				TextView amount=(TextView)v.findViewById(R.id.amount);
				// Row numbers are one-based: cursor position 0 shows 1.
				srNo.setText(""+(cur.getPosition()+1));
				name.setText(cur.getString(cur.getColumnIndex("Customer")));
				address.setText(cur.getString(cur.getColumnIndex("Address")));
				mobile.setText(cur.getString(cur.getColumnIndex("Mobile")));
				 amount.setText(cur.getString(cur.getColumnIndex("Amount")));
				
				v.setTag(cur);
		}

		@SuppressLint("InflateParams")
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup group) {
			LayoutInflater li=getLayoutInflater();
			// With a null parent, the layout params on the row layout's root are not applied,
			// which the suppression on newView covers.
			View inflateView = li.inflate(R.layout.row3,null);
			
			return inflateView;
		}
		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			Cursor cursor;
			if (getFilterQueryProvider() != null) {
				cursor = getFilterQueryProvider().runQuery(constraint);
			} else {
				String args = "";
				if (constraint != null) {
					args = constraint.toString();
				}
				args.replace("'", "/'");
				db = database.getReadableDatabase();
				String qry="select * from Master_Detail where DeliveryStatus='Cancelled' order by InvNo";
				cursor = db.rawQuery(qry, null);
			}
			return cursor;
		}

		@Override
		public void changeCursor(Cursor newCursor) {

			Cursor oldCursor = getCursor();
			if (oldCursor != null) {
				oldCursor.close();
				// The helper is closed only on teardown, when no cursor replaces the old one.
				if (newCursor == null)
					database.close();
				System.out.println("DASHBORED ADAPTER CLOSE");
			}
			super.changeCursor(newCursor);
			// The total is the sum over the whole cursor, taken once per cursor, not per bound row.
			total_amt.setText("0.0");
			// Amounts 10 and 2.5 give 0.0, then 10, then 12.5; a null or empty cursor leaves 0.0.
			// The loop leaves the cursor past its last row.
			for (boolean row = newCursor != null && newCursor.moveToFirst(); row; row = newCursor.moveToNext())
				setAmount(newCursor.getDouble(newCursor.getColumnIndex("Amount")));
		}

		
	}

}
