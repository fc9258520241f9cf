/*
 * Opens the register screen for a result with request code 2, distinct from code 1 used for the
 * code login screen.
 */
package app.login.ui

import android.content.Intent
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import com.xqhy.gamesdk.login.view.PasswordRegisterActivity

class OpenRegisterAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, PasswordRegisterActivity::class.java)
        activity.startActivityForResult(intent, 2)
    }
}
