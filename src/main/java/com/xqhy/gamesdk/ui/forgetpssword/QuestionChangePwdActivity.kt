/*
 * Password reset by security question. The four fields are bound in onCreate, and back and submit
 * go to objects built on this activity. submit shows the loading indicator and posts username,
 * question, answer and new password to ResetPwdByQuestionRequest, with SubmitCallback given the
 * account_password_reset text.
 */
package com.xqhy.gamesdk.ui.forgetpssword

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.resetpassword.ConfirmQuestionChangePwdAction
import app.api.resetpassword.FinishQuestionChangePwdAction
import app.common.LoadingHelper
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.SubmitCallback
import com.xqhy.gamesdk.ui.view

/**
 * 密保找回密码: account, its security question and answer set a new password.
 */
class QuestionChangePwdActivity : Activity() {

    lateinit var editUsername: EditText
    lateinit var editQuestion: EditText
    lateinit var editAnswer: EditText
    /**
     * There is no repeat-password field here, so the new password is sent as typed once.
     */
    lateinit var editNewPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_question_reset)
        editUsername = view(R.id.account_et_account)
        editQuestion = view(R.id.account_et_question)
        editAnswer = view(R.id.account_et_answer)
        editNewPwd = view(R.id.account_et_password)
        view<View>(R.id.account_btn_back).setOnClickListener { FinishQuestionChangePwdAction(this)() }
        view<View>(R.id.account_btn_submit).setOnClickListener { ConfirmQuestionChangePwdAction(this)() }
    }

    fun submit() {
        LoadingHelper.show(this)
        ResetPwdByQuestionRequest().apply {
            // AccountFlowTest expects a wrong answer to toast the server's message and keep the
            // screen open, and a right one to toast account_password_reset and finish.
            callback = SubmitCallback(this@QuestionChangePwdActivity, R.string.account_password_reset)
        }.send(mutableMapOf<String, Any>(
            "username" to editUsername.text.toString(),
            "question" to editQuestion.text.toString(),
            "answer" to editAnswer.text.toString(),
            "password" to editNewPwd.text.toString()
        ))
    }
}
