/*
 * Sends a verification code to the new phone number typed on the change-phone screen. If that
 * field is empty, it shows a toast and sends nothing.
 */
package app.api.phone

import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class SendNewPhoneCodeAction(private val activity: ChangePhoneActivity) : () -> Unit {

    override  fun invoke() {
        if (activity.editNewPhone.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_new_phone")))
            return
        }
        ToastUtils.sendVerifyCode(activity.tvNewPhoneGetcode, activity.editNewPhone.text.toString())
    }
}
