package com.xqhy.gamesdk.login.model

import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * Carries a bind-phone request's result to the presenter that set [callback].
 */
class BindPhoneModel {
    var callback: Callback? = null

    interface Callback {
        /**
         * Takes no data: user/bind_phone answers none.
         */
        fun onSuccess()
        fun onError(data: ResponseBean<*>)
    }
}
