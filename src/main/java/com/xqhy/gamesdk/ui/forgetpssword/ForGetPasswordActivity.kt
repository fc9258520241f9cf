/*
 * Entry screen for a forgotten password: each of its two buttons starts one reset screen without
 * closing this one, so finishing a reset screen returns here, and back closes only this screen.
 */
package com.xqhy.gamesdk.ui.forgetpssword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.view

/**
 * 找回密码: opens the reset by phone code or the reset by security question.
 */
class ForGetPasswordActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_forget_password)
        view<View>(R.id.account_btn_back).setOnClickListener { finish() }
        view<View>(R.id.account_btn_by_phone).setOnClickListener {
            startActivity(Intent(this, PhoneChangePwdActivity::class.java))
        }
        view<View>(R.id.account_btn_by_question).setOnClickListener {
            startActivity(Intent(this, QuestionChangePwdActivity::class.java))
        }
    }
}
