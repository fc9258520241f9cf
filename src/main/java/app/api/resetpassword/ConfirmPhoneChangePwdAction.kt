/*
 * Checks the phone-based password reset form before calling the activity's submit. Account, phone,
 * code and new password must be non-empty, and the new password needs at least six characters. The
 * repeat field must be filled and match exactly. Checks run in order, and the first failure shows
 * its toast and returns.
 */
package app.api.resetpassword

import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class ConfirmPhoneChangePwdAction(private val activity: PhoneChangePwdActivity) : () -> Unit {
    override fun invoke() {
        if (activity.editAccount.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_account")))
            return
        }
        if (activity.editPhone.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_phone")))
            return
        }
        if (activity.editCode.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("input_code")))
            return
        }
        if (activity.editPassword.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_new_password")))
            return
        }
        // Length counts characters, so a five-character password such as abc12 is rejected while
        // abc123 passes.
        if (activity.editPassword.text.length < 6) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("password_min_size")))
            return
        }
        if (activity.editAgainPwd.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("again_input_new_pwd")))
            return
        }
        // The comparison is exact and case-sensitive, so an extra trailing space in one box also
        // counts as a mismatch.
        if (activity.editPassword.text.toString() != activity.editAgainPwd.text.toString()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("password_different")))
            return
        }
        activity.submit()
    }
}
