/*
 * Logs in by phone and SMS code. initCallbacks connects the shared LoginModel to the view, and
 * loginByPhone sends a LoginRequest whose LoginModelCallback tells the view about success or shows
 * the error message, and also stores the session and notifies the login manager.
 */
package app.login.presenter

import app.base.presenter.BasePresenter
import app.login.callback.LoginModelCallback
import app.login.contract.LoginContract
import app.login.contract.LoginView
import app.login.request.LoginRequest
import sdk.util.ToastUtils
import com.xqhy.gamesdk.login.model.LoginModel
import com.xqhy.gamesdk.network.bean.ResponseBean

class LoginPresenter : BasePresenter<LoginView>(), LoginContract {


	private val loginModel = LoginModel()

	override fun loginByPhone(phone: String, code: String) {
		val requestMap = linkedMapOf<String, Any>()
		requestMap.put("phone", phone)
		requestMap.put("code", code)
		LoginRequest().apply {
			callback = LoginModelCallback(loginModel)
		}.send(requestMap)
	}


	/**
	 * If this has not run, a response still saves the login and notifies the login manager, but
	 * the view hears nothing.
	 */
	override fun initCallbacks() {

		loginModel.callback = object : LoginModel.LoginCallback {
			override fun onSuccess() {
				view.onLoginSuccess()
			}

			override fun onError(data: ResponseBean<*>) {
				ToastUtils.showToast(data.msg)
			}

		}
	}

}
