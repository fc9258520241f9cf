/*
 * Handles the automatic login reply: success stores the returned session in AccountStore, tells
 * LoginManager and closes the screen, while an error clears the stored login and opens the
 * password login screen instead.
 */
package app.login.ui

import android.content.Intent
import app.account.store.AccountStore
import app.network.request.ApiRequest.ResultCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.login.view.AutoLoginActivity
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import com.xqhy.gamesdk.network.bean.ResponseBean
import sdk.core.LoginManager

class AutoLoginCallback(private val activity: AutoLoginActivity) :
    ResultCallback<ResponseBean<LoginBean>?>() {
    override fun onSuccess(data: ResponseBean<LoginBean>?) {
        // A null reply does nothing, so the auto login screen stays open.
        if (data != null) {
            AccountStore.saveLogin(
                data.data.uid,
                data.data.token,
                data.data.userName,
                data.data.mobile,
                data.data.ageStatus,
                data.data.expiresTime
            )
            // 执行登录成功回调
            LoginManager.notifyLoginSuccess(data.data)
            // 关闭当前 activity
            activity.finish()
        }
    }

    /**
     * finish runs after startActivity so the password screen takes over and back does not return
     * here.
     */
    override fun onError(data: ResponseBean<*>?) {
        // 清除登录数据，后续需要登录
        AccountStore.clearLogin()
        // 显示登录界面
        val intent = Intent(activity, PasswordLoginActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
