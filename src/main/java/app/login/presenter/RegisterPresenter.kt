/*
 * Registers by phone and SMS code, with the result reaching the screen through a CallbackHolder
 * that initCallbacks fills with RegisterResultListener. On success the loading indicator closes
 * and the attached view, which must be an Activity, finishes with RESULT_OK; on failure the server
 * message is shown. RegisterCallback stores the session and notifies the login manager whether or
 * not a listener is set.
 */
package app.login.presenter

import android.app.Activity
import app.common.LoadingHelper
import app.base.presenter.BasePresenter
import app.login.callback.CallbackHolder
import app.login.callback.RegisterCallback
import app.login.contract.RegisterContract
import app.login.request.RegisterRequest
import sdk.util.ToastUtils
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class RegisterPresenter : BasePresenter<Any>(), RegisterContract {

    private val callbackHolder = CallbackHolder()

    override fun registerByPhone(phone: String, code: String) {
        val requestMap = linkedMapOf<String, Any>()
        requestMap.put("phone", phone)
        requestMap.put("code", code)
        RegisterRequest().apply {
            callback = RegisterCallback(callbackHolder)
        }.send(requestMap)
    }

    override fun initCallbacks() {
        val resultListener = RegisterResultListener()
        callbackHolder.setCallback(resultListener)

    }

    /**
     * Declared inner so it can reach the presenter's view when a result arrives.
     */
    inner class RegisterResultListener : CallbackHolder.LoginResultListener {
        override fun onSuccess(data: ResponseBean<LoginBean>) {
            LoadingHelper.dismiss()
            (view as Activity).run { setResult(Activity.RESULT_OK); finish() }
        }

        override fun onFailure(data: ResponseBean<*>) {
            LoadingHelper.dismiss()
            ToastUtils.showToast(data.msg)
        }

    }

}
