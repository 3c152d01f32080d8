package net.jaltatec.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.jaltatec.database.Database;
import net.jaltatec.dispatchsystem.R;

/**
 * @Description: This adaptor is used for Listview at the DashboardActivity.java.<br>
 * List of task are items of the listview.
 */
@SuppressLint("InflateParams")
public class DashboardAdapter extends CursorAdapter {
    /**
     * Create database object in context object instance
     */
    private Database database;
    /**
     * Create Object of SqliteDatabase to perform SqliteDatabase operations
     */
    private SQLiteDatabase db;


    // Constructor
    public DashboardAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        database = new Database(context);
    }

    @Override
    public void bindView(View v, Context context, Cursor cur) {

        // Each id must exist in row2; a missing one returns null and setText fails.
        TextView srNo = (TextView) v.findViewById(R.id.srNo);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView address = (TextView) v.findViewById(R.id.address);
        TextView mobile = (TextView) v.findViewById(R.id.mobile);
        TextView amount = (TextView) v.findViewById(R.id.amount);

        // The cursor position is zero-based, so the first row shows "1".
        srNo.setText(cur.getPosition() + 1 + "");
        // Column names must match Master_Detail exactly. An unknown name gives index -1 and
        // getString then throws.
        name.setText(cur.getString(cur.getColumnIndex("Customer")));
        address.setText(cur.getString(cur.getColumnIndex("Address")));
        mobile.setText(cur.getString(cur.getColumnIndex("Mobile")));
        amount.setText(cur.getString(cur.getColumnIndex("Amount")));
        // The tag is the shared cursor itself, not a copy of this row. Reading it later gives
        // whichever row the cursor was last moved to.
        v.setTag(cur);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.row2, null);
        bindView(v, context, cursor);
        return v;

    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        // A filter query provider, when set, takes precedence over the built-in query.
        if (getFilterQueryProvider() != null)
            return getFilterQueryProvider().runQuery(constraint);

        String text_ = "";
        if (constraint != null)
            text_ = constraint.toString();

        text_.replace("'", "/'");


        // The constraint never reaches this query, so every filter returns all pending, unposted
        // rows ordered by InvNo.
        Cursor cursor = null;
        db = database.getReadableDatabase();
        String qry = "select * from Master_Detail where DeliveryStatus='Pending' and Post=0 order by InvNo";
        cursor = db.rawQuery(qry, null);

        return cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {

        // The old cursor is closed before the swap; the database helper only when no new cursor,
        // which reads from it, takes the old one's place. The first call, with no old cursor,
        // closes nothing.
        Cursor oldCursor = getCursor();

        if (oldCursor != null) {

            oldCursor.close();
            if (cursor == null)
                database.close();
            System.out.println("DASHBORED ADAPTER CLOSE");
        }
        super.changeCursor(cursor);
    }
}
