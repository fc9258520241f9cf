/*
 * Logs out by wiping stored login data, notifying the logout callback if one is set, and then
 * closing the account screen.
 */
package app.account.action

import com.xqhy.gamesdk.ui.account.AccountActivity
import app.account.store.AccountStore
import sdk.core.LoginManager

/**
 * 注销
 */
class LogoutAction(
    private val activity: AccountActivity
) : () -> Unit {

    override fun invoke() {
        AccountStore.clearLogin()
        LoginManager.logoutCallback?.logout()
        activity.finish()
    }
}
