/*
 * Passes an SMS-request result to the model's callback: success data is cast to a response
 * carrying a tourist-account bean first, errors pass through unchanged, and nothing happens while
 * the callback is null.
 */
package app.login.callback

import app.network.request.ApiRequest
import com.xqhy.gamesdk.login.bean.TouristAccountBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class SmsResponseCallback(val model: SmsModel):ApiRequest.ResultCallback<Any>(){
    override fun onSuccess(o: Any) {
        val data = o as ResponseBean<TouristAccountBean>
        model.callback?.onSuccess(data)
    }

    override fun onError(data: ResponseBean<*>) {
        model.callback?.onError(data)
    }
}
