/*
 * A no-argument callback that closes the password-change screen when invoked.
 */
package app.api.password

import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity

class FinishPasswordAction(
    private val activity: ChangePassWordActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
