/*
 * Toasts the result of a code request on the given activity: a string resource found by name on
 * success, the server's message on error.
 */
package sdk.core

import android.app.Activity
import app.network.request.ApiRequest
import com.xqhy.gamesdk.network.bean.ResponseBean
import sdk.util.ToastUtils

/**
 * Says whether the code was sent, on [activity].
 */
class SmsCallback(private val activity: Activity) : ApiRequest.ResultCallback<Any>() {

    override fun onSuccess(data: Any) {
        ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("code_send_success")))
    }

    override fun onError(data: ResponseBean<*>) {
        ToastUtils.showToast(activity, data.msg)
    }
}
