/*
 * Drives account-and-password login. init must run first so the shared CallbackHolder has a
 * listener before any response arrives; loginByAccount then remembers the credentials and sends a
 * request whose ReLoginCallback reports back through that holder. On success the listener writes
 * the account name to preferences, removes any saved password there and records both through
 * AccountSaver; on failure it shows the server message. Both paths dismiss the loading indicator.
 */
package app.login.presenter

import android.content.Context
import app.common.LoadingHelper
import app.base.presenter.BasePresenter
import app.login.AccountSaver
import app.login.callback.CallbackHolder
import app.login.callback.ReLoginCallback
import app.login.contract.AccountLoginContract
import app.login.contract.AccountLoginView
import app.login.request.AccountLoginRequest
import sdk.core.LoginManager
import sdk.util.ToastUtils
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

class AccountLoginPresenter : BasePresenter<AccountLoginView>(), AccountLoginContract {

    private var account: String? = null
    private var password: String? = null
    private val callbackHolder = CallbackHolder()

    override fun loginByAccount(account: String, password: String) {
        val requestMap = linkedMapOf<String, Any>()
        requestMap.put("username", account)
        requestMap.put("password", password)
        // Kept so the success listener can read the credentials that were sent; a second call
        // before the first reply overwrites them, so the listener saves whichever pair was set
        // last.
        this.account = account
        this.password = password
        AccountLoginRequest().apply {
            callback = ReLoginCallback(callbackHolder)
        }.send(requestMap)
    }

    override fun getAccount(): String? {
        return account
    }

    override fun getPassword(): String? {
        return password
    }

    override fun init() {
        val bundle = view.getArguments()
        if (bundle != null) {
            // A bundle without these keys gives the empty default; with no bundle at all the
            // fields keep their current values.
            account = bundle.getString("account", "")
            password = bundle.getString("password", "")
        }

        val resultListener: CallbackHolder.LoginResultListener = object : CallbackHolder.LoginResultListener {
            override fun onSuccess(data: ResponseBean<LoginBean>) {
                // Copied into locals so the null/empty checks smart-cast; saving is skipped when
                // either value is null or empty.
                val account = account
                val password = password
                if (!account.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    val sharedPreferences = LoginManager.getContext().getSharedPreferences("sp_account", Context.MODE_PRIVATE)
                    val edit = sharedPreferences.edit()
                    edit.putString("account", account)
                    // The preference file keeps only the account name; the password goes to the
                    // account table instead.
                    edit.remove("password")
                    // commit writes synchronously, so the preference update is done before
                    // AccountSaver runs.
                    edit.commit()
                    AccountSaver.saveAccount(account, password)
                }
                LoadingHelper.dismiss()
            }

            override fun onFailure(data: ResponseBean<*>) {
                LoadingHelper.dismiss()
                ToastUtils.showToast(data.msg)
            }

        }
        // Until this runs the holder is null and ReLoginCallback's results reach no listener here.
        callbackHolder.setCallback(resultListener)

    }

}
