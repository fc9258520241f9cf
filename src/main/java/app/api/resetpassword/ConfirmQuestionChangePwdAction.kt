/*
 * Checks the question-based password reset form in order: account, security question, answer, then
 * new password. It calls the activity's submit once all four are non-empty. The first empty field
 * shows its toast and ends the check.
 */
package app.api.resetpassword

import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class ConfirmQuestionChangePwdAction(private val activity: QuestionChangePwdActivity) : () -> Unit {
    override fun invoke() {
        if (activity.editUsername.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_account")))
            return
        }
        if (activity.editQuestion.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_question")))
            return
        }
        if (activity.editAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_answer")))
            return
        }
        if (activity.editNewPwd.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getStringId("please_input_new_password")))
            return
        }
        // Unlike the phone-based reset, this form checks no minimum length and asks for no repeat
        // of the new password.
        activity.submit()
    }
}
