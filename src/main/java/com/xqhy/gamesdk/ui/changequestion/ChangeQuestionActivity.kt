/*
 * onCreate binds five inputs, the login password plus the old and new question and answer, and
 * routes back and submit to action objects built on this activity; submit sends all five in one
 * request.
 */
package com.xqhy.gamesdk.ui.changequestion

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.mobile.ConfirmChangeQuestionAction
import app.api.mobile.FinishChangeQuestionAction
import app.common.LoadingHelper
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.SubmitCallback
import com.xqhy.gamesdk.ui.view

/**
 * 密保问题: the login password and the old question and answer allow a new question and answer.
 */
class ChangeQuestionActivity : Activity() {

    lateinit var editPassword: EditText
    lateinit var editOldQuestion: EditText
    lateinit var editOldAnswer: EditText
    lateinit var editNewQuestion: EditText
    lateinit var editNewAnswer: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_change_question)
        editPassword = view(R.id.account_et_password)
        editOldQuestion = view(R.id.account_et_old_question)
        editOldAnswer = view(R.id.account_et_old_answer)
        editNewQuestion = view(R.id.account_et_new_question)
        editNewAnswer = view(R.id.account_et_new_answer)
        view<View>(R.id.account_btn_back).setOnClickListener { FinishChangeQuestionAction(this)() }
        view<View>(R.id.account_btn_submit).setOnClickListener { ConfirmChangeQuestionAction(this)() }
    }

    fun submit() {
        // The spinner appears before sending. SubmitCallback hides it on both outcomes, and only
        // success shows a toast and closes the screen, so a rejected answer leaves the fields for
        // another try.
        LoadingHelper.show(this)
        // Field text is read when submit runs, not at creation, so it holds what the user typed
        // last.
        ChangeQuestionRequest().apply {
            callback = SubmitCallback(this@ChangeQuestionActivity, R.string.account_question_changed)
        }.send(mutableMapOf<String, Any>(
            "password" to editPassword.text.toString(),
            "old_question" to editOldQuestion.text.toString(),
            "old_answer" to editOldAnswer.text.toString(),
            "new_question" to editNewQuestion.text.toString(),
            "new_answer" to editNewAnswer.text.toString()
        ))
    }
}
