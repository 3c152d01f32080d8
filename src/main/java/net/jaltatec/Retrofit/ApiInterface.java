package net.jaltatec.Retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface class for calling webservices with retrofit library
public interface ApiInterface {

//Calling of MasterDetail
    @FormUrlEncoded
    @POST("GetData.aspx")
    Call<List<MasterDetail>> masterdetail(@Field("DeviceId") String deviceid, @Field("ID") String id);

//Calling of child Detail
    @FormUrlEncoded
    @POST("GetData.aspx")
    Call<List<ChildDetail>> childdetail(@Field("DeviceId") String deviceid, @Field("ID") String id);

    //calling of user detail
    @FormUrlEncoded
    @POST("GetData.aspx")
    Call<List<Employes>> userdetail(@Field("DeviceId") String deviceid, @Field("ID") String id);

    //call to post the data
    @FormUrlEncoded
    @POST("Post.aspx")
    Call<List<PostResult>> postDetail(@Field("DriverID") String DriverID, @Field("DispatchNo") String DispatchNo, @Field("InvNo") String InvNo, @Field("CustomerID") String CustomerId, @Field("DeliveryStatus") String DeliverStatus, @Field("Remark") String Remark, @Field("Delivered_Date") String Delivered_Date);



}
