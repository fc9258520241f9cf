/*
 * Retrofit interface whose methods all return the raw ResponseBody. Three of them take their URL
 * at call time, while sendMsg posts to a fixed path resolved against the Retrofit base URL.
 */
package app.network.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET()
    Call<ResponseBody> get(@Url String url);

    @GET()
    Call<ResponseBody> getWithQuery(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Sends an SMS code to the phone; the server takes this call unsigned.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Call<ResponseBody> sendMsg(@Field("phone") String phone);
}
