/*
 * Sends an account login with type 1 through AccountLoginRequest and handles the reply with a
 * listener that initCallbacks registers on callbackHolder, the holder every ReLoginCallback is
 * built with. On success a non-empty account and password are persisted the same way as on the
 * password screen, and on either outcome the loading dialog is dismissed.
 */
package app.login.presenter

import android.content.Context
import app.common.LoadingHelper
import app.base.presenter.BasePresenter
import app.login.AccountSaver
import app.login.callback.CallbackHolder
import app.login.callback.ReLoginCallback
import app.login.contract.UserLoginContract
import app.login.request.AccountLoginRequest
import sdk.util.ToastUtils.showToast
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean
import sdk.core.LoginManager

/**
 * 账号登录
 */
class UserLoginPresenter :
    BasePresenter<Any>(), UserLoginContract {

    // 登录请求的账号以及密码
    private var account: String? = null
    private var password: String? = null

    /**
     * Created once per presenter; each login builds a new ReLoginCallback around this same holder.
     */
    private val callbackHolder = CallbackHolder()

    override fun login(account: String, password: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        // Every login from this presenter sends type 1.
        map["type"] = 1
        // Stored before sending so the success listener can save them when the reply arrives.
        this.account = account
        this.password = password
        val loginRequest = AccountLoginRequest().apply {
            this.callback = ReLoginCallback(callbackHolder)
        }
        loginRequest.send(map)
    }

    override fun initCallbacks() {
        callbackHolder.setCallback(object : CallbackHolder.LoginResultListener {
            override fun onSuccess(data: ResponseBean<LoginBean>) {
                // Null or empty credentials skip saving but still dismiss the loading dialog
                // below.
                if (!account.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    /* 账号登录成功后,缓存本次的账号到 sp,密码不以明文留在 sp */
                    val editor = LoginManager.getContext()
                        .getSharedPreferences("sp_account", Context.MODE_PRIVATE).edit()
                    editor.putString("account", account)
                    editor.remove("password")
                    editor.commit()
                    /* 保存历史账号密码 */
                    AccountSaver.saveAccount(account!!, password!!)
                }
                LoadingHelper.dismiss()
            }

            // Dismisses first, then shows the server message.
            override fun onFailure(data: ResponseBean<*>) {
                LoadingHelper.dismiss()
                showToast(data.msg)
            }
        })
    }
}
