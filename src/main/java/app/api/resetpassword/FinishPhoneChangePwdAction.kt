/*
 * Closes the phone-based password reset screen by finishing its activity.
 */
package app.api.resetpassword

import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity

class FinishPhoneChangePwdAction(private val activity: PhoneChangePwdActivity) : () -> Unit {

    override fun invoke() {
         activity.finish()
    }
}
