/*
 * Opens the code login screen for a result with request code 1, so its result can be told apart
 * from the register screen's code 2.
 */
package app.login.ui

import android.content.Intent
import com.xqhy.gamesdk.login.view.CodeLoginActivity
import com.xqhy.gamesdk.login.view.PasswordLoginActivity

class OpenCodeLoginAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, CodeLoginActivity::class.java)
        activity.startActivityForResult(intent, 1)
    }
}
