package net.jaltatec.Retrofit;

import com.google.gson.annotations.SerializedName;

//Model class of the server's answer to a posted order
public class PostResult {

    @SerializedName("Result")
    private String Result;

    public String getResult() {
        return Result;
    }
}
