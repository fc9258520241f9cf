/*
 * Handles the account-password login response through a CallbackHolder. On success the holder's
 * listener runs first, then the session is stored, reigster is set to 0 and the login manager is
 * notified. On error only the listener is told, and the login manager gets no failure report.
 */
package app.login.callback

import app.account.store.AccountStore
import app.network.request.ApiRequest
import sdk.core.LoginManager
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class ReLoginCallback(val holder: CallbackHolder):ApiRequest.ResultCallback<Any>() {
    override fun onSuccess(o: Any) {
        val data = o as ResponseBean<LoginBean>
        holder.callback?.onSuccess(data)
        AccountStore.saveLogin(data.data.uid,data.data.token,data.data.userName,data.data.mobile,data.data.ageStatus,data.data.expiresTime)
        // By the time reigster is set, the listener has already seen the same object; the login
        // manager receives it with 0.
        data.data.reigster=0
        LoginManager.notifyLoginSuccess(data.data)
    }

    override fun onError(data: ResponseBean<*>) {
        holder.callback?.onFailure(data)
    }

}
