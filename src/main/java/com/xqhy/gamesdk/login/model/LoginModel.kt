package com.xqhy.gamesdk.login.model

import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * Carries a login request's result to the presenter that set [callback].
 */
class LoginModel {
    var callback: LoginCallback? = null

    interface LoginCallback {
        /**
         * Takes no data; the screen only needs to know the login succeeded.
         */
        fun onSuccess()
        fun onError(data: ResponseBean<*>)
    }
}
