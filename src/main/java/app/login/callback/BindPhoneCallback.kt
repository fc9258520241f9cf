/*
 * Passes a network result to the bind-phone model's callback: success goes on with no data, errors
 * with the response, and nothing happens while that callback is null.
 */
package app.login.callback

import app.network.request.ApiRequest
import com.xqhy.gamesdk.login.model.BindPhoneModel
import com.xqhy.gamesdk.network.bean.ResponseBean

class BindPhoneCallback(val model: BindPhoneModel):ApiRequest.ResultCallback<Any>() {
    override fun onSuccess(o: Any) {
        model.callback?.onSuccess()
    }

    override fun onError(data: ResponseBean<*>) {
        model.callback?.onError(data)
    }

}
