/*
 * Base for HTTP requests. Each instance owns a RequestManager, posts form parameters to the URL
 * from getUrl, and turns the raw status and body into one call on the ApiRequest's ResultCallback.
 * The listener casts this object to ApiRequest to read callback, parseJson and typeReference, so
 * each instance must be one. Parsed 200 replies whose own code is not 200 go to handleResponse
 * rather than straight to onError.
 */
package app.network.http;

import app.json.JsonHelper;
import app.network.request.ApiRequest;
import app.network.request.DefaultResponseType;
import app.network.request.FailureResponseType;
import app.network.request.ParsedResponseType;
import sdk.core.LoginManager;
import sdk.core.ResourceHelper;

import android.text.TextUtils;

import com.xqhy.gamesdk.network.bean.ResponseBean;

import java.util.Map;

public abstract class BaseRequest {
    public final RequestManager client = new RequestManager();
    public abstract String getUrl();

    /**
     * Read once from getUrl at construction; an empty value makes send return without doing
     * anything.
     */
    public final String url;

    public BaseRequest() {
        client.setListener(new RequestManager.ResponseListener() {
            @Override
            public void onResponse(int code, String body) {
                ApiRequest self = (ApiRequest) BaseRequest.this;
                ApiRequest.ResultCallback callback = self.callback;
                if (callback==null) {
                    return;
                }
                ResponseBean result;
                // A non-200 status whose body does not parse is reported as code -2.
                if (code!=200) {
                    result = JsonHelper.fromJson(body, new FailureResponseType(self));
                    if (result==null) {
                        result = dataError();
                    }
                } else if (!self.parseJson) {
                    // 用于不需要 json 解析的情况
                    callback.onSuccess(body);
                    return;
                } else if (self.typeReference!=null) {
                    Object o = JsonHelper.fromJson(body, self.typeReference);
                    // 如果解析成功的话
                    if (o!=null && ((ResponseBean)o).getCode() == 200) {
                        callback.onSuccess(o);
                        return;
                    }
                    // A typed parse that fails or carries a code other than 200 is read again as a
                    // plain ResponseBean, so handleResponse can act on its code.
                    ResponseBean parsed = JsonHelper.fromJson(body, new ParsedResponseType(self));
                    if (parsed!=null) {
                        self.handleResponse(parsed);
                        return;
                    }
                    result = dataError();

                } else {
                    // Without a typeReference the body is read as a plain ResponseBean: code 200
                    // is success, while e.g. code 50007 goes to handleResponse to start a token
                    // check.
                    result = JsonHelper.fromJson(body, new DefaultResponseType(self));
                    if (result==null) {
                        result = dataError();
                    }
                    if (result.getCode() == 200) {
                        callback.onSuccess(result);
                        return;
                    }
                    self.handleResponse(result);
                    return;
                }

                callback.onError(result);
            }

            @Override
            public BaseRequest getRequest() {
                return BaseRequest.this;
            }
        });
        // With baseUrl cleared, createService falls back to the shared static Retrofit unless a
        // base URL is set later.
        clearUrl(null);
        this.url = getUrl();
    }

    /**
     * The answer reported for a body that does not parse: code -2 with the data_error message.
     */
    private static ResponseBean dataError() {
        ResponseBean result = new ResponseBean();
        result.setCode(-2);
        result.setMsg(LoginManager.getContext().getString(ResourceHelper.getStringId("data_error")));
        return result;
    }

    /**
     * 发起POST请求
     *
     * @param map 参数
     */
    public void send(Map<String, Object> map) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ApiService service = client.createService();
        if (service == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Runs asynchronously; the reply comes back through client.callback into the listener set
        // in the constructor.
        service.postForm(url, map).enqueue(client.callback);
    }

    /**
     * 清除单独设置的 URL
     */
    public void clearUrl(String url) {
        client.baseUrl = null;
    }
}
