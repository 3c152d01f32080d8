/*
 * Holds one item row of an order as Gson fills it from JSON, each field taken from the key in its
 * SerializedName; with only getters, deserialisation is the one way values get in.
 */
package net.jaltatec.Retrofit;

import com.google.gson.annotations.SerializedName;

//Model class of Child Detail for retrofit and json
public class ChildDetail {

    @SerializedName("InvNo")
    private String InvNo;

    @SerializedName("PosNo")
    private String PosNo;

    @SerializedName("ItemName")
    private String ItemName;

    /**
     * Quantity and unit price are kept as the strings the JSON gives.
     */
    @SerializedName("Qty")
    private String Qty;

    @SerializedName("UnitPrice")
    private String UnitPrice;

    public String getInvNo() {
        return InvNo;
    }

    public String getPosNo() {
        return PosNo;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getQty() {
        return Qty;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }
}
