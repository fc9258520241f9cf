/*
 * Takes the result of the token check started for code 50007. On success it saves the new uid,
 * token, age status and expiry, then passes the login data to any registered refresh callback. On
 * error it clears the login, dismisses loading and logs out if a logout callback is set.
 */
package app.network.request;

import app.account.store.AccountStore;
import app.common.LoadingHelper;
import sdk.core.LoginManager;

import com.xqhy.gamesdk.callback.ILogoutCallback;
import com.xqhy.gamesdk.callback.RefreshTokenCallback;
import com.xqhy.gamesdk.login.bean.LoginBean;
import com.xqhy.gamesdk.network.bean.ResponseBean;

public class TokenRefreshCallback extends ApiRequest.ResultCallback<ResponseBean<LoginBean>> {

    public TokenRefreshCallback(ApiRequest request) {}

    @Override
    public void onSuccess(ResponseBean<LoginBean> data) {
        AccountStore store = AccountStore.INSTANCE;
        // Keeps the stored username and phone; uid, token, age status and end time come from the answer.
        store.saveLogin(data.getData().getUid(), data.getData().getToken(), store.getUsername(), store.getPhone(), data.getData().getAgeStatus(), data.getData().getExpiresTime());
        RefreshTokenCallback refreshTokenCallback = LoginManager.refreshTokenCallback;
        if (refreshTokenCallback != null) {
            refreshTokenCallback.refreshCallback(data.getData());
        }
    }

    @Override
    public void onError(ResponseBean data) {
        // Unlike the 50001 to 50006 path in handleResponse, the stored login is cleared even when
        // no logout callback is registered.
        AccountStore.INSTANCE.clearLogin();
        LoadingHelper.dismiss();
        ILogoutCallback logoutCallback = LoginManager.logoutCallback;
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }
}
