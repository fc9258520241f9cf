/*
 * OkHttp interceptor that copies a fixed header map onto every outgoing request before passing it
 * down the chain.
 */
package app.network.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers){
        if(headers == null){
            this.headers = new HashMap<>();
        }
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, String> headers = this.headers;
        Request.Builder builder = originalRequest.newBuilder();
        // With a null map the request proceeds with its headers unchanged.
        if (headers != null) {
            for (Map.Entry<String, String> entry :
                    headers.entrySet()) {
                // header() replaces any value already set under that name instead of adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        return chain.proceed(builder.build());
    }
}
