/*
 * Runs as a no-argument callback from the account screen: it reads the stored phone from the login
 * preferences and either opens the phone-binding screen or shows an already-bound notice.
 */
package app.account.action

import sdk.util.ToastUtils
import android.content.Context
import android.content.Intent
import com.xqhy.gamesdk.login.view.BindPhoneActivity
import com.xqhy.gamesdk.ui.account.AccountActivity
import sdk.core.LoginManager
import sdk.core.ResourceHelper

class BindPhoneAction(
    private val activity: AccountActivity
) : () -> Unit {

    override fun invoke() {
        val phone = LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).getString("xqhy_phone", "")!!
        // An empty string, including the default when no phone was saved, counts as unbound.
        if (phone.isEmpty()) {
            activity.startActivity(Intent(activity, BindPhoneActivity::class.java))
        } else {
            ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("binded_phone")))
        }
    }
}
