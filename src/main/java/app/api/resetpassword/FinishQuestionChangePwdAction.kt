/*
 * Closes the question-based password reset screen by finishing its activity when invoked.
 */
package app.api.resetpassword

import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity

class FinishQuestionChangePwdAction(private val activity: QuestionChangePwdActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
