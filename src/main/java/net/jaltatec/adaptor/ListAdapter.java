/*
 * Shows the item lines of one order, picked by invoice number and PosNo, in a list. The adapter
 * starts with no cursor. runQueryOnBackgroundThread builds one from the child-detail table, and
 * changeCursor swaps it in, closing the old cursor. bindView copies the item name, unit price and
 * quantity of the current row into each row view.
 */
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
import net.jaltatec.dbHelper.Child_Detail;
import net.jaltatec.dispatchsystem.R;

/**
 * It is used to show detail of the order
 */
@SuppressLint("InflateParams")
public class ListAdapter extends CursorAdapter {

    /**
     * One helper per adapter. It is opened in runQueryOnBackgroundThread and closed in
     * changeCursor only when the cursor is cleared.
     */
    private Database database;
    private SQLiteDatabase db;
    /**
     * Fixed at construction, these two values are the query's only selection arguments.
     */
    private final String inv_Num;
    private final String PosNo;

    public ListAdapter(Context context, String _id, String inv_No, String PosNo) {
        // No cursor is given and autoRequery is true, so the list stays empty until a cursor is
        // supplied.
        super(context, null, true);
        database = new Database(context);
        inv_Num = inv_No;
        this.PosNo = PosNo;
    }

    @Override
    public void bindView(View v, Context context, Cursor cur) {

        TextView srNo = (TextView) v.findViewById(R.id.srNo);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView mobile = (TextView) v.findViewById(R.id.mobile);
        TextView amount = (TextView) v.findViewById(R.id.amount);
        // Position is zero-based, so the first row shows 1 and the fifth shows 5.
        srNo.setText(cur.getPosition() + 1 + "");
        // The views named mobile and amount display UnitPrice and Qty, not a phone number or
        // total.
        name.setText(cur.getString(cur.getColumnIndex("ItemName")));
        mobile.setText(cur.getString(cur.getColumnIndex("UnitPrice")));
        amount.setText(cur.getString(cur.getColumnIndex("Qty")));
        v.setTag(cur);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.itemrow3, null);
        bindView(v, context, cursor);
        return v;

    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A filter query provider, when set, replaces the default query entirely.
        if (getFilterQueryProvider() != null)
            return getFilterQueryProvider().runQuery(constraint);

        String text_ = "";
        if (constraint != null)
            text_ = constraint.toString();

        text_.replace("'", "/'");


        Cursor cursor = null;
        db = database.getReadableDatabase();
        try {
            // The column list comes from splitting colName on semicolons. The two ? placeholders
            // bind inv_Num and PosNo, and rows come back ordered by _id.
            cursor = db.query(Child_Detail.tableName, Child_Detail.colName.split(";"), " InvNo=? and PosNo=?", new String[]{inv_Num, PosNo}, null, null, "_id");
        } catch (Exception e) {
            // If the query throws, the cursor stays null and the database is closed, so null is
            // returned.
            e.printStackTrace();
            db.close();
        }

        return cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {

        // The old cursor is closed before the new cursor is installed; the database helper only
        // when no new cursor, which reads from it, is installed.
        Cursor oldCursor = getCursor();

        if (oldCursor != null) {

            oldCursor.close();
            if (cursor == null)
                database.close();
            System.out.println("COMPANY ADAPTER CLOSE");
        }

        super.changeCursor(cursor);
    }
}
