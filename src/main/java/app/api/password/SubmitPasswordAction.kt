/*
 * Validates the password-change form in a fixed order, shows one toast for the first check that
 * fails and returns, and calls submitPassword only when every check passes.
 */
package app.api.password

import sdk.util.ToastUtils
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import sdk.core.ResourceHelper

class SubmitPasswordAction(
    private val activity: ChangePassWordActivity
) : () -> Unit {

    override fun invoke() {
        if (activity.getPasswordEdit().text.toString().isEmpty()) {
            ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("please_input_password")))
            return
        }

        if (activity.getNewPasswordEdit().text.toString().isEmpty()) {
            ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("please_input_new_password")))
            return
        }

        // A new password of 5 characters fails here, while one of 6 passes.
        if (activity.getNewPasswordEdit().text.toString().length < 6) {
            ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("password_min_size")))
            return
        }

        // The comparison with the repeat field is exact, so trailing spaces count as a mismatch.
        if (activity.getNewPasswordEdit().text.toString() != activity.editAgainPwd.text.toString()) {
            ToastUtils.showToast(activity, activity.getString(ResourceHelper.getStringId("input_new_pwd_error")))
            return
        }
        activity.submitPassword()
    }
}
