/*
 * Checks both fields and, when they are filled, passes them to the presenter's login.
 */
package app.login.ui

import app.login.contract.AccountLoginContract2
import sdk.util.ToastUtils.showToastRes as showTip
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import sdk.core.ResourceHelper

class LoginButtonAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        val loginAccount = activity.etAccount.text.toString()
        val loginPassword = activity.etPassword.text.toString()

        // 检测输入的账号密码是否规范
        if (loginAccount.isEmpty()) {
            showTip(ResourceHelper.getStringId("input_account"))
            return
        }
        if (loginPassword.isEmpty()) {
            showTip(ResourceHelper.getStringId("input_password"))
            return
        }
        (activity.mPresenter as AccountLoginContract2).login(loginAccount, loginPassword)
    }
}
