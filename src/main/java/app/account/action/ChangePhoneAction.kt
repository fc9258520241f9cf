/*
 * The inverse of the bind check: a callback that opens the phone-change screen only when a phone
 * is stored in the login preferences, and otherwise shows a toast asking the user to bind one
 * first.
 */
package app.account.action

import sdk.util.ToastUtils
import android.content.Context
import android.content.Intent
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import sdk.core.LoginManager

/**
 * 修改绑定手机
 */
class ChangePhoneAction(
    private val activity: AccountActivity
    ) : () -> Unit {

    override fun invoke() {
        val phone = LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).getString("xqhy_phone", "")!!
        if (phone.isNotEmpty()) {
            activity.startActivity(Intent(activity, ChangePhoneActivity::class.java))
        } else {
            ToastUtils.showToast(activity, "您还未绑定手机号，请先绑定手机号")
        }
    }
}
