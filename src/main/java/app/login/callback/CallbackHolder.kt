/*
 * Holds one login result listener, shared between a presenter that sets it and a request callback
 * that reads it later; setting it again replaces the earlier listener.
 */
package app.login.callback

import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class CallbackHolder {
    @JvmField
    var callback: LoginResultListener? = null

    fun setCallback(callback: LoginResultListener) {
        this.callback = callback
    }

    interface LoginResultListener {
        fun onSuccess(data: ResponseBean<LoginBean>)
        fun onFailure(data: ResponseBean<*>)
    }
}
