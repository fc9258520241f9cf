/*
 * Opens the change-password screen from the phone reset screen. It then finishes the reset screen,
 * so pressing back does not return to it.
 */
package app.api.resetpassword

import android.content.Intent
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity

class GoToChangePasswordAction(private val activity: PhoneChangePwdActivity) : () -> Unit {
    override  fun invoke() {
        activity.startActivity(Intent(activity, ChangePassWordActivity::class.java))
        activity.finish()
    }
}
