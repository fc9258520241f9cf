/*
 * Bridges Retrofit calls to a BaseRequest. createService picks the API to call, and the callback
 * turns each reply into a status and body string for the ResponseListener, or into a code -1 error
 * on failure. okHttpClient, retrofit and headerInterceptor are static and shared by every
 * instance; this class only reads the first two.
 */
package app.network.http;

import app.network.request.ApiRequest;
import sdk.core.LoginManager;
import sdk.core.ResourceHelper;

import android.text.TextUtils;

import com.xqhy.gamesdk.network.bean.ResponseBean;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RequestManager {

    /**
     * A one-shot base URL: createService builds a Retrofit on it once, then clears it.
     */
    public String baseUrl;
    public ResponseListener listener;
    public Callback<ResponseBody> callback;
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;
    public static HeaderInterceptor headerInterceptor;

    {
        callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener==null) return;
                try {
                    if (response.code()!=200) {
                        // Non-200 bodies come from errorBody; a missing or unreadable body is
                        // reported as a failed request.
                        listener.onResponse(response.code(), new String(response.errorBody().bytes()));
                    } else {
                        listener.onResponse(response.code(), new String(response.body().bytes()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener==null) return;
                // The listener must belong to an ApiRequest for this cast; network errors and
                // body-read errors both end here as code -1 with the request_defeat text.
                ApiRequest self = (ApiRequest) listener.getRequest();
                if (self.callback!=null) {
                    ResponseBean result = new ResponseBean();
                    result.setCode(-1);
                    result.setMsg(LoginManager.getContext().getString(ResourceHelper.getStringId("request_defeat")));
                    self.callback.onError(result);
                }
            }
        };
    }

    public final ApiService createService() {
        if (!TextUtils.isEmpty(baseUrl)) {
            Retrofit retrofit = new Retrofit
                    .Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build();
            ApiService service = retrofit.create(ApiService.class);
            baseUrl = null;
            return service;
        }

        // With no per-call base URL and no shared Retrofit this returns null, and BaseRequest.send
        // then drops the request.
        if (retrofit == null) {
            return null;
        }
        return retrofit.create(ApiService.class);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public interface ResponseListener {
        void onResponse(int code, String body);

        /**
         * 返回持有此监听的请求
         */
        BaseRequest getRequest();
    }
}
