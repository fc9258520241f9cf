/*
 * Sends a message request for the phone held by a new SmsRequest, reporting through an SmsCallback
 * bound to the activity.
 */
package app.login.ui

import android.text.TextUtils
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import sdk.core.SmsCallback
import sdk.core.SmsRequest

class SendSmsAction(private val activity: PasswordLoginActivity) : () -> Unit {
    override fun invoke() {
        val smsRequest = SmsRequest().apply {
            callback = SmsCallback(activity)
        }
        // Nothing is sent, and no feedback is given, when the phone is empty or createService
        // returns null.
        if (!TextUtils.isEmpty(smsRequest.phone)) {
            val requestManager = smsRequest.client
            val phone = smsRequest.phone
            val service = requestManager.createService()
            if (service != null && !TextUtils.isEmpty(phone)) {
                service.sendMsg(phone).enqueue(requestManager.callback)
            }
        }
    }
}
