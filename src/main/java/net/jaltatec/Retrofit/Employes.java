/*
 * Holds one employee row as Gson fills it from JSON: display name, login user name, password and
 * id, all strings. With no setters, deserialisation alone sets them.
 */
package net.jaltatec.Retrofit;

import com.google.gson.annotations.SerializedName;

//Model class of the device's employees for retrofit and json
public class Employes {

    @SerializedName("EmployeeName")
    private String EmployeeName;

    @SerializedName("UserName")
    private String UserName;

    @SerializedName("Password")
    private String Password;

    @SerializedName("EmployeeId")
    private String EmployeeId;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPassword() {
        return Password;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }
}
