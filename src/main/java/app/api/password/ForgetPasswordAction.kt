/*
 * Switches from the password-change screen to the phone-based password reset screen, finishing the
 * current one so back navigation skips it.
 */
package app.api.password

import android.content.Intent
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity

class ForgetPasswordAction(
    private val activity: ChangePassWordActivity
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, PhoneChangePwdActivity::class.java))
        activity.finish()
    }
}
