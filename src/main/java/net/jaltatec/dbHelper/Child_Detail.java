/*
 * Holds one Child_Detail row as strings and writes it through a Database helper. Each setter
 * stores its field and also copies it into the shared ContentValues under its column name. The
 * constructor calls all six setters, so insertChild_Detail sends every column. The static delete
 * empties the table without needing an instance.
 */
package net.jaltatec.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import net.jaltatec.database.Database;

public class Child_Detail {
    public static String tableName = "Child_Detail";
    public static String colName = "_id;InvNo;PosNo;ItemName;Qty;UnitPrice;";

    private String _id;
    private String InvNo;
    private String PosNo;
    private String ItemName;
    private String Qty;
    private String UnitPrice;

    /**
     * Initialized at its declaration, so it already exists when the constructor's setters run. The
     * keys put here are the only data insertChild_Detail sends.
     */
    ContentValues value = new ContentValues();

    public String get_id() {
        return _id;
    }
    public void set_id(String _id) {
        this._id = _id;
        value.put("_id", this._id);
    }
    public String getInvNo() {
        return InvNo;
    }
    public void setInvNo(String invNo) {
        InvNo = invNo;
        value.put("InvNo", this.InvNo);
    }
    public String getPosNo() {
        return PosNo;
    }
    public void setPosNo(String posNo) {
        PosNo = posNo;
        value.put("PosNo", this.PosNo);
    }
    public String getItemName() {
        return ItemName;
    }
    public void setItemName(String itemName) {
        ItemName = itemName;
        value.put("ItemName", this.ItemName);
    }
    public String getQty() {
        return Qty;
    }
    public void setQty(String qty) {
        Qty = qty;
        value.put("Qty", this.Qty);
    }
    public String getUnitPrice() {
        return UnitPrice;
    }
    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
        value.put("UnitPrice", this.UnitPrice);
    }

    Database database;


    public Child_Detail(Context context, String _id, String invNo, String posNo, String itemName, String qty, String unitPrice) {
        database = new Database(context);
        set_id(_id); setInvNo(invNo); setPosNo(posNo); setItemName(itemName); setQty(qty); setUnitPrice(unitPrice);
    }

    public long insertChild_Detail() throws SQLiteConstraintException {
        SQLiteDatabase db = database.getWritableDatabase();
        // insert returns -1 instead of throwing when the row is rejected, for example on a
        // duplicate _id. "_id" is the null-column hack, used only when value is empty.
        long rowId = db.insert(tableName, "_id", value);
        db.close();
        return rowId;
    }

    public static long deleteChild_Detail(Context context) throws SQLiteConstraintException {
        Database database = new Database(context);
        SQLiteDatabase db = database.getWritableDatabase();
        // A null where clause removes every row, and the number returned counts the deleted rows;
        // it is not a row id.
        long rowId = db.delete(tableName, null, null);
        db.close();
        return rowId;
    }
}
