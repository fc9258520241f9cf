/*
 * onCreate binds the three password fields and gives the back, submit and forget buttons each an
 * action built on this activity. The two getters and the public confirm field expose the inputs
 * outside the class, and submitPassword performs the network step.
 */
package com.xqhy.gamesdk.ui.changepassword

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.password.FinishPasswordAction
import app.api.password.ForgetPasswordAction
import app.api.password.SubmitPasswordAction
import app.common.LoadingHelper
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.SubmitCallback
import com.xqhy.gamesdk.ui.view

/**
 * 修改密码: SubmitPasswordAction checks the three fields, then calls [submitPassword].
 */
class ChangePassWordActivity : Activity() {

    private lateinit var editPassword: EditText
    private lateinit var editNewPassword: EditText
    lateinit var editAgainPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_change_password)
        editPassword = view(R.id.account_et_password)
        editNewPassword = view(R.id.account_et_new_password)
        editAgainPwd = view(R.id.account_et_again_password)
        view<View>(R.id.account_btn_back).setOnClickListener { FinishPasswordAction(this)() }
        view<View>(R.id.account_btn_submit).setOnClickListener { SubmitPasswordAction(this)() }
        view<View>(R.id.account_btn_forget).setOnClickListener { ForgetPasswordAction(this)() }
    }

    fun getPasswordEdit(): EditText = editPassword

    fun getNewPasswordEdit(): EditText = editNewPassword

    /**
     * Shows the spinner, then posts the current and new password. SubmitCallback hides the spinner
     * on either outcome and, on success, shows a toast and closes this screen. The repeated
     * password is not sent.
     */
    fun submitPassword() {
        LoadingHelper.show(this)
        ChangePasswordRequest().apply {
            callback = SubmitCallback(this@ChangePassWordActivity, R.string.account_password_changed)
        }.send(mutableMapOf<String, Any>(
            "password" to editPassword.text.toString(),
            "new_password" to editNewPassword.text.toString()
        ))
    }
}
