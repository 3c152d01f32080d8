/*
 * Reads one Master_Detail row by the intent's _id extra and shows its fields as labelled lines in
 * one text view. The address parts are joined with commas, skipping empty ones, and shown as a
 * single line. The cursor and database are closed after use whether or not a row was found.
 */
package net.jaltatec.dispatchsystem;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import net.jaltatec.database.Database;

/**
 * First tab of OrderTab: the fields of the Master_Detail row whose _id the intent carries.
 */
public class OrderInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView info = (TextView) findViewById(R.id.info);
		Database database = new Database(this);
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cur = db.rawQuery("select * from Master_Detail where _id=?",
				new String[] { String.valueOf(getIntent().getStringExtra("_id")) });
		// If no row matches, nothing is written and the text view keeps its layout text.
		if (cur.moveToFirst()) {
			StringBuilder address = new StringBuilder();
			for (String part : new String[] { "Area", "Block", "Street", "BuildingNo",
					"FloorNo", "VillaNo", "Avenue", "ApartmentNo", "Address" }) {
				String value = column(cur, part);
				if (value != null && value.length() > 0) {
					// A comma goes only between parts; for example, Area Salmiya, an empty Block
					// and Street 12 give "Salmiya, 12".
					address.append(address.length() > 0 ? ", " : "").append(value);
				}
			}
			StringBuilder text = new StringBuilder();
			line(text, R.string.InvNo, column(cur, "InvNo"));
			line(text, R.string.DispatchNo, column(cur, "DispatchNo"));
			line(text, R.string.Customer, column(cur, "Customer"));
			line(text, R.string.Mobile, column(cur, "Mobile"));
			line(text, R.string.Phone, column(cur, "Phone"));
			line(text, R.string.Address, address.toString());
			line(text, R.string.Amount, column(cur, "Amount"));
			line(text, R.string.TotalTax, column(cur, "TotalTax"));
			line(text, R.string.DeliveryStatus, column(cur, "DeliveryStatus"));
			info.setText(text.toString());
		}
		cur.close();
		database.close();
	}

	/**
	 * getColumnIndex returns -1 for a name the cursor lacks.
	 */
	private static String column(Cursor cur, String name) {
		return cur.getString(cur.getColumnIndex(name));
	}

	/**
	 * Appends "label: value" and a newline, writing a null value as empty.
	 */
	private void line(StringBuilder text, int label, String value) {
		text.append(getResources().getString(label)).append(": ")
				.append(value == null ? "" : value).append('\n');
	}
}
