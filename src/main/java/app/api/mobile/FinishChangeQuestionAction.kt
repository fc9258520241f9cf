/*
 * Closes the change-question screen by finishing its activity when invoked.
 */
package app.api.mobile

import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity

class FinishChangeQuestionAction(private val activity: ChangeQuestionActivity) : () -> Unit {

    override  fun invoke() {
        activity.finish()
    }
}
