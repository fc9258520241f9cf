/*
 * Handles the phone-login response. On success it tells the model's callback, stores uid, token,
 * name, mobile, age status and expiry in the account store, then notifies the login manager. On
 * error it passes the response on and reports the code and message as a failed login.
 */
package app.login.callback

import app.account.store.AccountStore
import app.network.request.ApiRequest
import sdk.core.LoginManager
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.login.model.LoginModel
import com.xqhy.gamesdk.network.bean.ResponseBean

class LoginModelCallback(val model: LoginModel):ApiRequest.ResultCallback<Any>() {
    override fun onSuccess(o: Any) {
        val data = o as ResponseBean<LoginBean>
        // The model callback runs before saveLogin, so the view's success handling runs before the
        // session is stored.
        model.callback?.onSuccess()
        AccountStore.saveLogin(data.data.uid,data.data.token,data.data.userName,data.data.mobile,data.data.ageStatus,data.data.expiresTime)
        LoginManager.notifyLoginSuccess(data.data)
    }

    override fun onError(data: ResponseBean<*>) {
        model.callback?.onError(data)
        LoginManager.notifyLoginDefeat(data.code,data.msg)
    }

}
