/*
 * Closes the change-phone screen by finishing its activity when invoked.
 */
package app.api.phone

import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity

class FinishChangePhoneAction(private val activity: ChangePhoneActivity) : () -> Unit {

    override  fun invoke() {
        activity.finish()
    }
}
