/*
 * Click handler that sends a verification code to the number in the phone field. If that field is
 * empty, it shows a toast asking for a phone number instead.
 */
package app.api.resetpassword

import android.view.View
import android.widget.TextView
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class SendPhoneCodeClickListener(private val activity: PhoneChangePwdActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.editPhone.text.toString().isNotEmpty()) {
            // The clicked view must be a TextView, because it is passed on as the view that
            // started the send.
            ToastUtils.sendVerifyCode(view as TextView, activity.editPhone.text.toString())
            return
        }
        ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_phone")))
    }

}
