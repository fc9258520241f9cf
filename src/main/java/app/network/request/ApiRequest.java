/*
 * Adds signing and server-code handling on top of BaseRequest. send and sendEmpty add appid,
 * game_id and promote_id, sort all keys, sign the joined text with ApiConfig.signKey and post the
 * result. handleResponse maps codes: 50001 to 50006 end the session, 50007 starts a token check
 * and reports a failure, and any other code goes to the callback.
 */
package app.network.request;

import app.account.action.CheckTokenRequest;
import app.account.store.AccountStore;
import app.common.LoadingHelper;
import app.network.http.BaseRequest;
import base.utils.ToastUtils;
import sdk.core.LoginManager;
import sdk.core.ResourceHelper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.network.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class ApiRequest<T> extends BaseRequest {

    /**
     * Set from createTypeReference during construction; when non-null, 200 replies are parsed into
     * it first.
     */
    public final TypeReference typeReference;
    /**
     * Always true for these requests, so the raw-body success path in BaseRequest is not taken.
     */
    public final boolean parseJson;
    public ResultCallback callback;

    public abstract TypeReference createTypeReference();

    public ApiRequest() {
        typeReference = createTypeReference();
        parseJson = true;
    }

    /**
     * 签名
     * 发送请求
     */
    @Override
    public void send(Map<String, Object> map) {
        super.send(signParams(map));
    }

    public void sendEmpty() {
        super.send(signParams(null));
    }

    /**
     * 请求回调处理
     */
    public abstract static class ResultCallback<T> {

        /**
         * 请求成功
         */
        public abstract void onSuccess(T data);

        /**
         * 请求失败
         *
         * @param data 内部已处理的错误
         */
        public abstract void onError(ResponseBean data);
    }

    /**
     * 添加公共参数并签名
     */
    public final Map<String, Object> signParams(Map<String, Object> params) {
        String sign;
        // A caller's map is changed in place and returned with the common keys and sign added.
        Map<String, Object> maps = (params != null ? params : new HashMap<>());
        maps.put("appid", ApiConfig.appId);
        maps.put("game_id", ApiConfig.gameId);
        maps.put("promote_id", ApiConfig.promoteId);
        List<String> keys = new ArrayList<>();
        if (maps.isEmpty()) {
            sign = null;
        } else {
            //将key存入TreeSet中,这时TreeSet对key值进行排序
            Set<String> treeSet = new TreeSet<>(maps.keySet());
            //遍历TreeSet,取出map中的值
            keys.addAll(treeSet);
            Collections.sort(keys);
            Map<String, Object> signMap = new LinkedHashMap<>();
            for (String key : keys) {
                signMap.put(key, maps.get(key));
            }
            sign = signMap.toString();
        }
        // For example, appid=a, game_id=g and promote_id=p print as {appid=a, game_id=g,
        // promote_id=p}, which becomes appid=a&game_id=g&promote_id=p before signing.
        String signText = sign.replace(", ", "&").replace("{", "").replace("}", "");

        try {
            // If signing throws, the map is returned without a sign entry and still sent.
            maps.put("sign", ToastUtils.sign(signText, ApiConfig.signKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maps;
    }

    /**
     * 处理响应数据
     */
    public final void handleResponse(ResponseBean response) {
        switch (response.getCode()) {
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50005:
            case 50006:
                // With no logout callback registered these codes do nothing: no dismiss, no
                // clearing and no onError.
                if (LoginManager.logoutCallback != null) {
                    LoadingHelper.dismiss();
                    AccountStore.INSTANCE.clearLogin();
                    LoginManager.logoutCallback.logout();
                }
                break;
            case 50007: {
                // The check reports to TokenRefreshCallback; this request is not sent again, and
                // its own callback gets a code -1 failure at once.
                CheckTokenRequest checkTokenRequest = new CheckTokenRequest();
                checkTokenRequest.callback = new TokenRefreshCallback(this);
                checkTokenRequest.sendEmpty();
                if (callback != null) {
                    ResponseBean bean = new ResponseBean();
                    bean.setCode(-1);
                    bean.setMsg(LoginManager.getContext().getString(ResourceHelper.getStringId("request_defeat")));
                    callback.onError(bean);
                }
            }
            break;
            default: {
                if (callback != null) {
                    callback.onError(response);
                }
            }
            break;
        }

    }
}
