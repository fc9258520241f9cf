package app.login.callback

import com.xqhy.gamesdk.login.bean.TouristAccountBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * Carries the guest-account answer to the presenter that set [callback].
 */
class SmsModel {
    /**
     * Null until a presenter sets it.
     */
    var callback: SmsModelCallback? = null

    interface SmsModelCallback {
        fun onSuccess(data: ResponseBean<TouristAccountBean>)
        /**
         * An error carries no guest account, so its data is untyped.
         */
        fun onError(data: ResponseBean<*>)
    }
}
