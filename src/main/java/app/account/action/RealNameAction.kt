/*
 * A callback that reads the stored age status and opens the real-name verification screen only
 * while that status is 0.
 */
package app.account.action

import sdk.util.ToastUtils
import android.content.Context
import android.content.Intent
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import sdk.core.LoginManager

/**
 * 实名认证
 */
class RealNameAction(
    private val activity: AccountActivity
) : () -> Unit {

    override fun invoke() {
        val status = LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).getInt("xqhy_age_status", 0)
        // A missing key also reads as 0, so a user with no saved status is sent to verification.
        if (status == 0) {
            activity.startActivity(Intent(activity, RealNameActivity::class.java))
        } else {
            ToastUtils.showToast("您已实名认证")
        }
    }
}
