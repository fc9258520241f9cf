/*
 * Checks the five fields of the change-question screen in a fixed order: password, old question,
 * old answer, new question, then new answer. The first empty field stops the check and shows a
 * toast naming that field, so each tap shows at most one message. The activity's submit is called
 * only when every field is non-empty.
 */
package app.api.mobile

import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import common.util.ToastUtils
import sdk.core.ResourceHelper

class ConfirmChangeQuestionAction(private val activity: ChangeQuestionActivity) : () -> Unit {
    override fun invoke() {
        if (activity.editPassword.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getIdentifier(activity, "string", "please_input_password")))
            return
        }
        if (activity.editOldQuestion.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getIdentifier(activity, "string", "please_input_old_question")))
            return
        }
        if (activity.editOldAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getIdentifier(activity, "string", "please_input_old_answer")))
            return
        }
        if (activity.editNewQuestion.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getIdentifier(activity, "string", "please_input_new_question")))
            return
        }
        if (activity.editNewAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(ResourceHelper.getIdentifier(activity, "string", "please_input_new_answer")))
            return
        }
        // This line is reached only after all five checks pass. Text made only of spaces counts as
        // non-empty here.
        activity.submit()
    }
}
