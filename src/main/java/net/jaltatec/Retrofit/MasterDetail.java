/*
 * Holds one record from the list that the masterdetail call to GetData.aspx returns. Gson fills
 * each private field from the JSON key named in its @SerializedName, so those strings must match
 * the server's keys exactly, casing included, while the Java field names may differ. Every value
 * is kept as a String, even amounts, tax and dates, so any parsing falls to the caller. The
 * getters and setters only read and write the fields, with no checks or conversion, and a key
 * missing from the response leaves its field null.
 */
package net.jaltatec.Retrofit;

import com.google.gson.annotations.SerializedName;

//Model class of Master Detail for retrofit and json
public class MasterDetail {

  /**
   * BuildingNo through Address are address parts held as plain strings, so a floor or block value
   * keeps any leading zeros or letters it arrives with.
   */
  @SerializedName("BuildingNo")
   private String BuildingNo;

  /**
   * The key is FloorNO with a capital O, and Villano below has a lowercase n; Gson matches keys
   * case-sensitively, so tidying these spellings would leave the fields null.
   */
  @SerializedName("FloorNO")
   private String FloorNO;

  @SerializedName("AvenueNo")
   private String AvenueNo;

  @SerializedName("Villano")
   private String Villano;

  @SerializedName("ApartmentNo")
   private String ApartmentNo;

  /**
   * phone, mobileno and civilid use lowercase keys while their neighbours are capitalised, and
   * each must stay exactly as the response spells it.
   */
  @SerializedName("phone")
   private String phone;

    @SerializedName("mobileno")
   private String mobileno;

  @SerializedName("Area")
   private String Area;

  @SerializedName("Block")
   private String Block;

  @SerializedName("Street")
   private String Street;

  @SerializedName("Address")
   private String Address;

   @SerializedName("civilid")
   private String civilid;

    /**
     * The PosNo accessors sit above the field they use, which Java allows; Gson fills the field
     * directly, not through the setter.
     */
    public String getPosNo() {
        return PosNo;
    }

    public void setPosNo(String posNo) {
        PosNo = posNo;
    }

    /**
     * PosNo and InvNo together are the pair ListAdapter uses to select an order's child rows.
     */
    @SerializedName("PosNo")
   private String PosNo;

   /**
    * DispatchNo, DriverID, InvNo and CustomerID match four of the fields that postDetail sends
    * back with a delivery update.
    */
   @SerializedName("DispatchNo")
   private String DispatchNo;

   @SerializedName("DriverID")
   private String DriverID;

   @SerializedName("InvNo")
   private String InvNo;

   @SerializedName("CustomerID")
   private String CustomerID;

   @SerializedName("DispatchDate")
   private String DispatchDate;

   @SerializedName("DispatchTime")
   private String DispatchTime;

   @SerializedName("Driver")
   private String Driver;

   @SerializedName("Customer")
   private String Customer;

   /**
    * Amount stays a string as received, so parse it before doing arithmetic and allow for null.
    */
   @SerializedName("Amount")
   private String Amount;

   /**
    * The dashboard's local query lists Master_Detail rows only while their DeliveryStatus reads
    * 'Pending'.
    */
   @SerializedName("DeliveryStatus")
   private String DeliveryStatus;

    @SerializedName("TotalTax")
    private String TotalTax;

   public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        this.DispatchNo = dispatchNo;
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        this.DriverID = driverID;
    }

    public String getInvNo() {
        return InvNo;
    }

    public void setInvNo(String invNo) {
        this.InvNo = invNo;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        this.CustomerID = customerID;
    }

    public String getDispatchDate() {
        return DispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.DispatchDate = dispatchDate;
    }

    public String getDispatchTime() {
        return DispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.DispatchTime = dispatchTime;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String driver) {
        this.Driver = driver;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        this.Customer = customer;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.DeliveryStatus = deliveryStatus;
    }

    public String getBuildingNo() {
        return BuildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.BuildingNo = buildingNo;
    }

    public String getFloorNO() {
        return FloorNO;
    }

    public void setFloorNO(String floorNO) {
        this.FloorNO = floorNO;
    }

    public String getAvenueNo() {
        return AvenueNo;
    }

    public void setAvenueNo(String avenueNo) {
        this.AvenueNo = avenueNo;
    }

    public String getVillano() {
        return Villano;
    }

    public void setVillano(String villano) {
        this.Villano = villano;
    }

    public String getApartmentNo() {
        return ApartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        this.ApartmentNo = apartmentNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String block) {
        this.Block = block;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        this.Street = street;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getCivilid() {
        return civilid;
    }

    public void setCivilid(String civilid) {
        this.civilid = civilid;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }
}
