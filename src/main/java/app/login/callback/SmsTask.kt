/*
 * Stores one SmsCallback in a private field; setCallback replaces any earlier listener, so only
 * the latest is held.
 */
package app.login.callback

import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * Holds a listener for SMS results.
 */
class SmsTask {
    private var listener: SmsCallback? = null

    fun setCallback(callback: SmsCallback) {
        listener = callback
    }

    interface SmsCallback {
        fun onSuccess(data: ResponseBean<*>)
        fun onFailed(data: ResponseBean<*>)
    }
}
