/*
 * Shows the progress bar and starts its animation, then asks the presenter for a tourist login,
 * whose reply fills the form.
 */
package app.login.ui

import android.view.View
import app.login.contract.AccountLoginContract2
import com.xqhy.gamesdk.login.view.PasswordLoginActivity

class ShowProgressAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.mProgressBar.visibility = View.VISIBLE
        activity.mProgressBar.startAnimation(activity.mLoadAnim)
        (activity.mPresenter as AccountLoginContract2).loginAsTourist()
    }
}
