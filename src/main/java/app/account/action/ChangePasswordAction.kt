/*
 * A no-argument callback that opens the password-change screen from the account screen every time
 * it is invoked.
 */
package app.account.action

import android.content.Intent
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity

class ChangePasswordAction(
    private val activity: AccountActivity
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, ChangePassWordActivity::class.java))
    }
}
