/*
 * Password reset by phone code. onCreate binds the five fields and hands back, get-code, submit
 * and change-password to objects built on this activity. submit, which nothing in this class
 * calls, shows the loading indicator and posts the account, phone, code and new password to
 * ResetPwdByPhoneRequest, with SubmitCallback given the account_password_reset text for the
 * answer.
 */
package com.xqhy.gamesdk.ui.forgetpssword

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.resetpassword.ConfirmPhoneChangePwdAction
import app.api.resetpassword.FinishPhoneChangePwdAction
import app.api.resetpassword.GoToChangePasswordAction
import app.api.resetpassword.SendPhoneCodeClickListener
import app.common.LoadingHelper
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.SubmitCallback
import com.xqhy.gamesdk.ui.view

/**
 * 手机找回密码: account, its bound phone and a code sent to it set a new password.
 */
class PhoneChangePwdActivity : Activity() {

    lateinit var editAccount: EditText
    lateinit var editPhone: EditText
    lateinit var editCode: EditText
    lateinit var editPassword: EditText
    /**
     * submit never sends this field; FormRulesTest expects a value that differs from editPassword
     * to stop the form with the password_different toast.
     */
    lateinit var editAgainPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_phone_reset)
        editAccount = view(R.id.account_et_account)
        editPhone = view(R.id.account_et_phone)
        editCode = view(R.id.account_et_code)
        editPassword = view(R.id.account_et_password)
        editAgainPwd = view(R.id.account_et_again_password)
        view<View>(R.id.account_btn_back).setOnClickListener { FinishPhoneChangePwdAction(this)() }
        // FormRulesTest expects this listener to refuse with please_input_phone while the phone
        // field is empty, even if the account field is filled.
        view<View>(R.id.account_tv_getcode).setOnClickListener(SendPhoneCodeClickListener(this))
        view<View>(R.id.account_btn_submit).setOnClickListener { ConfirmPhoneChangePwdAction(this)() }
        view<View>(R.id.account_btn_change_password).setOnClickListener { GoToChangePasswordAction(this)() }
    }

    fun submit() {
        LoadingHelper.show(this)
        ResetPwdByPhoneRequest().apply {
            // AccountFlowTest expects a good reset to toast the account_password_reset text,
            // finish this screen and let the new password log in.
            callback = SubmitCallback(this@PhoneChangePwdActivity, R.string.account_password_reset)
        }.send(mutableMapOf<String, Any>(
            "username" to editAccount.text.toString(),
            "phone" to editPhone.text.toString(),
            "code" to editCode.text.toString(),
            "password" to editPassword.text.toString()
        ))
    }
}
