/*
 * Drives the password login screen: login sends the typed credentials through LoginRequest, and
 * the handlers that initCallbacks installs on loginModel and touristModel react to the replies by
 * saving the account, hiding progress or filling the form. loadSavedAccounts reads saved accounts
 * from the database into accountList, and initCallbacks reads that list's size once to decide
 * whether the account entry is shown. login and the success handler share the account and password
 * fields.
 */
package app.login.presenter

import android.content.Context
import app.account.entity.AccountEntity
import app.base.presenter.BasePresenter
import app.login.AccountSaver
import app.login.callback.LoginModelResponseCallback
import app.login.callback.SmsModel
import app.login.callback.SmsResponseCallback
import app.login.contract.AccountLoginContract2
import app.login.contract.AccountLoginView2
import app.login.request.LoginRequest
import app.login.request.TouristLoginRequest
import base.utils.ToastUtils
import sdk.util.ToastUtils.showToast
import com.xqhy.gamesdk.login.bean.TouristAccountBean
import com.xqhy.gamesdk.login.model.LoginModel
import com.xqhy.gamesdk.network.bean.ResponseBean
import sdk.core.LoginManager

class AccountLoginPresenter2 : BasePresenter<AccountLoginView2>(), AccountLoginContract2 {

    /**
     * Set by login and read later by the loginModel success handler; they hold the last attempted
     * credentials, not necessarily a pair that succeeded.
     */
    private var account: String? = null
    private var password: String? = null

    /**
     * initCallbacks installs the handlers on both models; login and loginAsTourist reach them only
     * through the response callbacks built around these instances.
     */
    private val loginModel = LoginModel()
    private val touristModel = SmsModel()

    // 本机登录数据
    private val accountList = mutableListOf<AccountEntity>()

    /**
     * The fields are stored before sending because the success handler runs later and has no other
     * access to what was typed.
     */
    override fun login(account: String, password: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        this.account = account
        this.password = password
        val loginRequest = LoginRequest().apply {
            this.callback = LoginModelResponseCallback(loginModel)
        }
        loginRequest.send(map)
    }

    override fun initCallbacks() {
        // Evaluated once, at this call: if accountList is still empty, for example because
        // loadSavedAccounts has not run or found nothing, the entry is hidden and later additions
        // do not change it here.
        view.showAccountEntry(accountList.size > 0)
        this.loginModel.callback = object : LoginModel.LoginCallback {
            override fun onSuccess() {
                // Only a non-empty pair is persisted; the account name goes to the sp_account
                // preferences while any stored password key is removed, and commit writes
                // synchronously before AccountSaver records the pair.
                if (!account.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    /* 保存登录成功后的账号至 sp,密码不以明文留在 sp */
                    val editor = LoginManager.getContext()
                        .getSharedPreferences("sp_account", Context.MODE_PRIVATE).edit()
                    editor.putString("account", account)
                    editor.remove("password")
                    editor.commit()
                    /* 保存登录成功的账号密码 */
                    AccountSaver.saveAccount(account!!, password!!)
                }
                // Progress is hidden on every success, even when nothing was saved.
                view.hideProgress()
            }

            // Shows the server message and resets the view.
            override fun onError(data: ResponseBean<*>) {
                showToast(data.msg)
                view.resetView()
            }
        }
        this.touristModel.callback = object : SmsModel.SmsModelCallback {
            // A tourist reply only fills the form with the returned account and password; the user
            // still submits them through login.
            override fun onSuccess(data: ResponseBean<TouristAccountBean>) {
                view.fillAccount(data.data.account, data.data.password)
            }

            override fun onError(data: ResponseBean<*>) {
                showToast(data.msg)
                view.resetView()
            }
        }
    }

    /**
     * Sends with no parameters; the reply reaches touristModel's handler through
     * SmsResponseCallback.
     */
    override fun loginAsTourist() {
        TouristLoginRequest().apply {
            this.callback = SmsResponseCallback(touristModel)
        }.sendEmpty()
    }

    /**
     * Returns the presenter's own list rather than a copy, so callers such as AccountFillListener
     * see its current size.
     */
    override fun getAccounts(): MutableList<AccountEntity> {
        return accountList
    }

    override fun loadSavedAccounts() {
        // 初始化时获取一次账号数据库中数据
        val accounts = ToastUtils.getDatabase().accountDao.queryAll()
        // addAll appends, so a second call adds the same rows again.
        if (accounts.isNotEmpty()) {
            accountList.addAll(accounts)
        }
    }
}
