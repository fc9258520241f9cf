/*
 * Requests a verification code for the phone number saved in the login preferences. The old-phone
 * get-code view is passed along with it.
 */
package app.api.phone

import android.content.Context
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import common.util.ToastUtils
import sdk.core.LoginManager

class FillOldPhoneCodeAction(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        val getCodeView = activity.tvOldPhoneGetcode
        // Phone number kept in the login preferences
        val phone = LoginManager.getContext()
            .getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
            .getString("xqhy_phone", "")!!
        // If no number is stored, the preference default means an empty string arrives here.
        ToastUtils.sendVerifyCode(getCodeView, phone)
    }
}
