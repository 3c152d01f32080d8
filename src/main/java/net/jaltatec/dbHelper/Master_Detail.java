/*
 * Represents one dispatch delivery record: driver, dispatch and invoice numbers, customer contact,
 * a broken-down address, tax, amount and delivery status. The annotated fields take JSON keys. The
 * setters also copy values into ContentValues under the Master_Detail column names, which do not
 * always match the field or JSON names. The constructor runs twenty-three setters, so insert or
 * update writes almost the whole row. Static helpers read the dispatch number, rebuild an instance
 * from a raw query, or clear the table.
 */
package net.jaltatec.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import net.jaltatec.database.Database;

public class Master_Detail {
   public static String tabelName = "Master_Detail";
    public static String colName = "_id,DriverId;DispatchNo;InvNo;PosNo;CustomerId;Customer;Mobile;Phone;Area;Block;Street;BuildingNo;FloorNo;VillaNo;Avenue;ApartmentNo;Address;TotalTax;Amount;DeliveryStatus;Post;Remarks;Delivered_Date";

    /**
     * civilid, DispatchDate, DispatchTime and Driver have no setter here, so nothing ever copies
     * them into values or the table.
     */
    @SerializedName("CustomerID")
    private String CustomerID;
   @SerializedName("Customer")
    private String Customer;
   @SerializedName("civilid")
    private String civilid;
   @SerializedName("mobileno")
    private String mobileno;
    @SerializedName("phone")
    private String phone;
    @SerializedName("DispatchDate")
    private String DispatchDate;
    @SerializedName("DispatchTime")
    private String DispatchTime;
    @SerializedName("Driver")
    private String Driver;
    @SerializedName("DriverID")
    private String DriverID;


    private String _id;
    @SerializedName("DispatchNo")
    private String DispatchNo;
    @SerializedName("InvNo")
    private String InvNo;
    @SerializedName("PosNo")
    private String PosNo;
    @SerializedName("Area")
    private String Area;
    @SerializedName("Block")
    private String Block;
    @SerializedName("Street")
    private String Street;
    @SerializedName("BuildingNo")
    private String BuildingNo;
    @SerializedName("FloorNO")
    private String FloorNO;
    @SerializedName("Villano")
    private String Villano;
    @SerializedName("AvenueNo")
    private String AvenueNo;
    @SerializedName("ApartmentNo")
    private String ApartmentNo;
    @SerializedName("Address")
    private String Address;
    @SerializedName("TotalTax")
    private String TotalTax;
    @SerializedName("Amount")
    private String Amount;
    @SerializedName("DeliveryStatus")
    private String DeliveryStatus;
    private String Post;
    /**
     * The constructor does not call setRemarks, so the Remarks column is written only if
     * setRemarks runs before insert or update.
     */
    private String Remarks;
    private String Delivered_Date;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
        values.put("_id", _id);
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        DriverID = driverID;
        // The column key is DriverId, which differs in case from the field DriverID. The key must
        // match the table's column name.
        values.put("DriverId", driverID);
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        DispatchNo = dispatchNo;
        values.put("DispatchNo", dispatchNo);
    }

    public String getInvNo() {
        return InvNo;
    }

    public void setInvNo(String invNo) {
        InvNo = invNo;
        values.put("InvNo", invNo);
    }

    public String getPosNo() {
        return PosNo;
    }

    public void setPosNo(String posNo) {
        PosNo = posNo;
        values.put("PosNo", posNo);
    }

    public String getCustomerID() {
        return CustomerID;
    }

    /**
     * Writes column CustomerId.
     */
    public void setCustomerID(String customerId) {
        CustomerID = customerId;
        values.put("CustomerId", customerId);
    }
    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
        values.put("Customer", customer);
    }

    public String getMobileno() {
        return mobileno;
    }

    /**
     * The field mobileno is stored in the column Mobile.
     */
    public void setMobileno(String mobile) {
        this.mobileno = mobile;
        values.put("Mobile", mobile);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String Phone) {
        this.phone = Phone;
        values.put("Phone", Phone);
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
        values.put("Area", area);
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String block) {
        Block = block;
        values.put("Block", block);
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
        values.put("Street", street);
    }

    public String getBuildingNo() {
        return BuildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        BuildingNo = buildingNo;
        values.put("BuildingNo", buildingNo);
    }

    public String getFloorNO() {
        return FloorNO;
    }

    public void setFloorNO(String floorNo) {
        FloorNO = floorNo;
        // The field FloorNO is written to the column FloorNo.
        values.put("FloorNo", floorNo);
    }

    public String getVillano() {
        return Villano;
    }

    public void setVillano(String villaNo) {
        Villano = villaNo;
        values.put("VillaNo", villaNo);
    }

    public String getAvenueNo() {
        return AvenueNo;
    }

    public void setAvenueNo(String avenue) {
        AvenueNo = avenue;
        // The field AvenueNo, read from JSON key AvenueNo, is written to the column Avenue.
        values.put("Avenue", avenue);
    }

    public String getApartmentNo() {
        return ApartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        ApartmentNo = apartmentNo;
        values.put("ApartmentNo", apartmentNo);
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
        values.put("Address", address);
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
        values.put("TotalTax", totalTax);
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
        values.put("Amount", amount);
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        DeliveryStatus = deliveryStatus;
        values.put("DeliveryStatus", deliveryStatus);
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
        values.put("Post", post);
    }

    public String getDelivered_Date() {
        return Delivered_Date;
    }

    public void setDelivered_Date(String delivered_Date) {
        Delivered_Date = delivered_Date;
        values.put("Delivered_Date", delivered_Date);
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
        values.put("Remarks", remarks);
    }

    /**
     * Assigned in the constructor before the setter chain. Every setter call puts its key, even
     * for a null argument, and that key then writes NULL.
     */
    ContentValues values;
    Database database;

    /**
     * getDetails passes cursor positions 0 to 22 straight into these parameters. A query therefore
     * has to select columns in this order, with Delivered_Date directly after Post.
     */
    public Master_Detail(Context context, String _id, String DriverID, String DispatchNo, String InvNo, String POSNo,
                         String CustomerID, String Customer,
                         String mobile, String phone, String Area, String Block, String Street, String BuildingNo, String
                    FloorNO, String Villano, String AvenueNo, String ApartmentNo, String Address,
                         String totalTax, String Amount, String DeliveryStatus, String Post, String Delivered_Date) {
        database = new Database(context);
        values = new ContentValues();
        set_id(_id); setDriverID(DriverID); setDispatchNo(DispatchNo); setInvNo(InvNo); setPosNo(POSNo);setCustomerID(CustomerID); setCustomer(Customer);
        setMobileno(mobile); setPhone(phone); setArea(Area); setBlock(Block); setStreet(Street); setBuildingNo(BuildingNo);
        setFloorNO(FloorNO);setVillano(Villano); setAvenueNo(AvenueNo); setApartmentNo(ApartmentNo); setAddress(Address);
        setTotalTax(totalTax); setAmount(Amount);setDeliveryStatus(DeliveryStatus); setPost(Post); setDelivered_Date(Delivered_Date);

    }

    public long insertMaster_Details() throws SQLiteConstraintException {
        SQLiteDatabase db = database.getWritableDatabase();
        try {
            // insertOrThrow turns a rejected row into an exception, and the finally block still
            // closes the connection.
            return db.insertOrThrow(tabelName, "_id", values);
        } finally {
            db.close();
        }
    }
    public long updateMaster_Details(String whereClause, String[] whereArgs) throws SQLiteConstraintException {
        SQLiteDatabase db = this.database.getWritableDatabase();
        try {
            // CONFLICT_FAIL makes a constraint violation throw. Otherwise the updated-row count is
            // returned.
            return db.updateWithOnConflict(tabelName, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_FAIL);
        } finally {
            db.close();
        }
    }
    /**
     * Static, so the table can be cleared without building an instance. The null where clause
     * deletes every row, and the result counts them.
     */
    public static long deleteMaster_Details(Context context) throws SQLiteConstraintException {
        Database database = new Database(context);
        SQLiteDatabase db = database.getWritableDatabase();
        long rowId = db.delete(tabelName, null, null);
        db.close();
        return rowId;
    }
    public static Integer getDispatchNo(Context context)
    {
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // Reads DispatchNo from the first row returned, with no filter or ordering. For example,
        // "1045" gives 1045, while an empty table leaves the default 0.
        Cursor cursor = db.rawQuery("Select DispatchNo From Master_Detail", null);
        Integer dispatchNo=0;
        if (cursor.moveToFirst()) {
            try
            {
                // parseInt throws on null or non-numeric text such as "D12". The empty catch keeps
                // the default 0 in those cases.
                dispatchNo = Integer.parseInt(cursor.getString(0));
            }
            catch(Exception e){}
        }
        cursor.close();
        db.close();
        database.close();
        return dispatchNo;
    }
    public static Master_Detail getDetails(Context context, String q)
    {
        Master_Detail master_details = null;
        Database database = new Database(context);
        SQLiteDatabase db = database.getReadableDatabase();
        // q runs as given with no bound arguments, so its column order decides which constructor
        // parameter each value fills.
        Cursor cursor = db.rawQuery(q,null);
        if (cursor.moveToFirst()) {
          // Every row builds a new instance, and each replaces the one before it. The method
          // returns the instance from the final row, or null if no row matched.
          do {
            master_details = new Master_Detail(context, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                    cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22));
          }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        database.close();
        return master_details;
    }


}
