/*
 * Maps an employee login record (name, user name, password, employee id, device IP) between JSON
 * fields and the Empoyee_Master table. Setters copy each value into the ContentValues map that
 * insert and update send. The constructor calls all six setters, so a constructed instance writes
 * every column. Static helpers build an instance from the first row of either a where-clause query
 * or a caller's raw SQL, or clear the table. Each helper opens and closes its own Database helper.
 */
package net.jaltatec.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import net.jaltatec.database.Database;

public class Employee_Master {
    public static String tableName = "Empoyee_Master";
    public static String colName = "_id;EmployeeName;UserName;Password;EmployeeId;Device_IP";
    public static String EID = null, DEVICEIP = null;

    /**
     * These annotations tie JSON keys to the fields only. values holds just what has passed
     * through a setter.
     */
    @SerializedName("EmployeeName")
    private String EmployeeName;
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("Password")
    private String Password;
    @SerializedName("EmployeeId")
    private String EmployeeId;
    private String Device_IP;

    private String _id;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
        values.put("EmployeeName", EmployeeName);
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
        values.put("UserName", UserName);
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
        values.put("Password", Password);
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
        values.put("EmployeeId", EmployeeId);
    }

    public String getDevice_IP() {
        return Device_IP;
    }

    public void setDevice_IP(String device_IP) {
        Device_IP = device_IP;
        values.put("Device_IP", Device_IP);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
        values.put("_id", _id);
    }

    /**
     * Declared after the setters but assigned in the constructor before any setter runs. A setter
     * called before that would hit a null map.
     */
    ContentValues values;
    Database database;

    public Employee_Master(Context context, String _id, String employeeName, String userName, String password, String employeeId, String device_IP) {
        database = new Database(context);
        values = new ContentValues();
        set_id(_id);
        setEmployeeName(employeeName);
        setUserName(userName);
        setPassword(password);
        setEmployeeId(employeeId);
        setDevice_IP(device_IP);
    }

    public long insertEmployeeMaster() throws SQLiteConstraintException {
        SQLiteDatabase db = database.getReadableDatabase();
        // insert returns -1 instead of throwing when the row is rejected, for example on a
        // duplicate _id.
        long rowId = db.insert(tableName, "_id", values);
        db.close();
        return rowId;
    }

    public long updateEmployeeMaster(String whereClause, String whereArgs[]) throws SQLiteConstraintException {
        SQLiteDatabase db = database.getReadableDatabase();
        try {
            // Returns the number of changed rows. The finally block closes the connection whether
            // update returns or throws.
            return db.update(tableName, values, whereClause, whereArgs);
        } finally {
            db.close();
        }
    }

    public long deleteEmployeeMaster(String whereClause, String whereArgs[]) throws SQLiteConstraintException {
        SQLiteDatabase db = database.getReadableDatabase();
        long rowId = db.delete(tableName, whereClause, whereArgs);
        db.close();
        return rowId;
    }

    public static long deleteEmployeeMaster(Context context) throws SQLiteConstraintException {
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // The null where clause deletes every row, and the result is the deleted-row count.
        long rowId = db.delete(tableName, null, null);
        db.close();
        return rowId;
    }

    public static Employee_Master getEmployee_Master(Context context, String whereClause, String whereArgs[]) {
        Employee_Master employee_master = null;
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // colName has no trailing separator, so it splits into six names, read back at positions 0
        // to 5.
        Cursor cursor = db.query(tableName, colName.split(";"), whereClause, whereArgs, null, null, null);
        if (cursor.moveToFirst()) {
            employee_master = new Employee_Master(context, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
        }
        cursor.close();
        db.close();
        database.close();
        return employee_master;
    }
    public static Employee_Master getEmployee_Master1(Context context, String qry) {
        Employee_Master employee_master = null;
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // The query text runs exactly as given. Its first six columns must come in the order _id,
        // EmployeeName, UserName, Password, EmployeeId, Device_IP, and only the first row is used.
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.moveToFirst()) {
            employee_master = new Employee_Master(context, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
        }
        cursor.close();
        db.close();
        database.close();
        return employee_master;
    }
}
