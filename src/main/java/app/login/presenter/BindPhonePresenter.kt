/*
 * Binds a phone number to the logged-in user. bindPhone adds the uid and token read from login
 * preferences to the phone and code, then sends a BindPhoneRequest whose callback reports through
 * the shared BindPhoneModel. initCallbacks connects that model to the view, which shows success or
 * a toast with the server message, and gives the SMS task a listener that ignores results.
 */
package app.login.presenter

import android.content.Context
import app.base.presenter.BasePresenter
import app.login.callback.BindPhoneCallback
import app.login.callback.SmsTask
import app.login.contract.BindPhoneContract
import app.login.contract.BindPhoneView
import app.login.request.BindPhoneRequest
import sdk.util.ToastUtils
import sdk.core.LoginManager
import com.xqhy.gamesdk.login.model.BindPhoneModel
import com.xqhy.gamesdk.network.bean.ResponseBean

class BindPhonePresenter : BasePresenter<BindPhoneView>(), BindPhoneContract {

	private val smsTask = SmsTask()
	private val bindPhoneModel = BindPhoneModel()

	override fun bindPhone(phone: String, code: String) {
		val requestMap = linkedMapOf<String, Any>()
		requestMap.put("phone", phone)
		requestMap.put("code", code)
		val sharedPreferences = LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
		val uid = sharedPreferences.getString("xqhy_uid","")
		// getString falls back to the given default when the key is absent, so the uid and token
		// fields are still sent.
		requestMap.put("uid",uid!!)
		val token = sharedPreferences.getString("X-Token","")
		requestMap.put("token",token!!)
		BindPhoneRequest().apply {
			callback = BindPhoneCallback(bindPhoneModel)
		}.send(requestMap)
	}


	/**
	 * Must run before a bind response arrives; otherwise the model callback is null and the result
	 * is dropped.
	 */
	override fun initCallbacks() {

		smsTask.setCallback(EmptyCallback())
		bindPhoneModel.callback = object : BindPhoneModel.Callback {
			override fun onSuccess() {
				view.onBindSuccess()
			}

			override fun onError(data: ResponseBean<*>) {
				ToastUtils.showToast(data.msg)
			}

		}
	}


	// SMS results are not used on this screen
	class EmptyCallback : SmsTask.SmsCallback {
		override fun onSuccess(data: ResponseBean<*>) {

		}

		override fun onFailed(data: ResponseBean<*>) {
		}

	}

}
