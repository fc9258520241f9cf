/*
 * A no-argument callback that closes the account screen when invoked.
 */
package app.account.action

import com.xqhy.gamesdk.ui.account.AccountActivity

class FinishAccountAction(
    private val activity: AccountActivity
) : () -> Unit {

    override fun invoke() = activity.finish()
}
