/*
 * Stores and loads the device's connection settings (IP, request URL, server, user, password,
 * database name and online flag) in the Device_Settings table. An instance copies each setter's
 * value into its ContentValues. Insert, update and delete send that map, or the caller's where
 * clause, through the instance's Database helper. Two static lookups rebuild an instance from the
 * first matching row: one uses a caller's where clause, the other the fixed row whose _id is '1'.
 * Both return null when nothing matches.
 */
package net.jaltatec.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import net.jaltatec.database.Database;

public class Device_Settings {
    public static String tableName = "Device_Settings";
    public static String colName = "_id;Device_IP;Request_URL;Server_Name;User_Id;Password;DB_Name;Online;";
    private String _id;
    private String Device_IP;
    private String Request_URL;
    private String Server_Name;
    private String User_Id;
    private String Password;
    private String DB_Name;
    private String Online;

    /**
     * Filled only through the setters. A null argument still puts its key, so inserts and updates
     * write NULL for that column.
     */
    ContentValues values;
    Database database;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
        values.put("_id",_id);
    }

    public String getDevice_IP() {
        return Device_IP;
    }

    public void setDevice_IP(String device_IP) {
        Device_IP = device_IP;
        values.put("Device_IP",device_IP);
    }

    public String getRequest_URL() {
        return Request_URL;
    }

    public void setRequest_URL(String request_URL) {
        Request_URL = request_URL;
        values.put("Request_URL",request_URL);
    }

    public String getServer_Name() {
        return Server_Name;
    }

    public void setServer_Name(String server_Name) {
        Server_Name = server_Name;
        values.put("Server_Name",server_Name);
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
        values.put("User_Id",user_Id);
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
        values.put("Password",password);
    }

    public String getDB_Name() {
        return DB_Name;
    }

    public void setDB_Name(String dB_Name) {
        DB_Name = dB_Name;
        values.put("DB_Name",dB_Name);
    }

    public String getOnline() {
        return Online;
    }

    public void setOnline(String online) {
        Online = online;
        values.put("Online",online);
    }

    public Device_Settings(Context context, String _id, String device_IP, String request_URL, String server_Name, String user_Id, String password, String dB_Name, String online)  {
        database = new Database(context);
        // Must be created before the setter chain below, because every setter writes into it.
        values = new ContentValues();
        set_id(_id);setDevice_IP(device_IP);setRequest_URL(request_URL);setServer_Name(server_Name);setUser_Id(user_Id);setPassword(password);setDB_Name(dB_Name);setOnline(online);

    }

    public long insertDevice_Settings() throws SQLiteConstraintException   {
        SQLiteDatabase db = database.getReadableDatabase();
        // insertOrThrow throws instead of returning -1, so a duplicate _id reaches the caller as a
        // SQLiteConstraintException.
        long rowId = db.insertOrThrow(tableName, "_id", values);
        db.close();
        return rowId;
    }
    public long updateDevice_Settings(String whereClause, String[] whereArgs) throws SQLiteConstraintException   {
        SQLiteDatabase db = this.database.getReadableDatabase();
        // With CONFLICT_FAIL a constraint violation throws. Otherwise the count of updated rows is
        // returned. Every key in values is written, including _id.
        long rowId = db.updateWithOnConflict(tableName, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_FAIL);
        db.close();
        return rowId;
    }
    public long deleteDevice_Settings(String whereClause, String[] whereArgs) throws SQLiteConstraintException   {

        SQLiteDatabase db = database.getReadableDatabase();
        long rowId = db.delete(tableName, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    public static Device_Settings getDevice_Settings(Context context,String  whereClause, String[] whereArgs)
    {
        Device_Settings device_settings = null;
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // Splitting colName yields eight names, because String.split drops the empty piece after
        // the final ";". That makes cursor positions 0 to 7 line up with the constructor's
        // parameters.
        Cursor cursor = db.query(tableName, colName.split(";"), whereClause, whereArgs, null, null, null);
        // Only the first matching row is read; any further rows are ignored.
        if (cursor.moveToFirst()) {
            device_settings = new Device_Settings(context,cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7));
        }
        cursor.close();
        db.close();
        database.close();
        return device_settings;
    }
    public static Device_Settings getDSettings(Context context)
    {
        Device_Settings device_settings = null;
        // select * returns columns in table order, so the positional reads below need the table to
        // define them in the constructor's parameter order.
        String sql ="select * from Device_Settings where _id = '1'";
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
                device_settings = new Device_Settings(context,cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7));
        }
        cursor.close();
        db.close();
        database.close();
        return device_settings;
    }

}
