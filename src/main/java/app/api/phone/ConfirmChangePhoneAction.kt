/*
 * Checks the change-phone form in order: old phone code, new phone, then new phone code. It shows
 * a toast for the first empty field and returns; otherwise it calls the activity's submit.
 */
package app.api.phone

import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class ConfirmChangePhoneAction(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        if (activity.editCode.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_phone_code")))
            return
        }
        if (activity.editNewPhone.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_new_phone")))
            return
        }
        if (activity.editNewCode.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_new_code")))
            return
        }
        // This line is reached only when all three fields hold at least one character.
        activity.submit()
    }
}
