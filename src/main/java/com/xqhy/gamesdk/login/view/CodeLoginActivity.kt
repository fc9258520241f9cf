/*
 * Connects the phone-and-code form to LoginPresenter; the presenter gets its view before
 * initCallbacks, and its success call reaches onLoginSuccess.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import app.login.contract.LoginView
import app.login.presenter.LoginPresenter
import com.xqhy.gamesdk.R

/**
 * 手机验证码登录；成功后以 RESULT_OK 关闭，账号密码登录界面随之关闭
 */
class CodeLoginActivity : Activity(), LoginView {

    private val presenter = LoginPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_code)
        presenter.view = this
        presenter.initCallbacks()
        bindPhoneCodeForm { phone, code -> presenter.loginByPhone(phone, code) }
    }

    override fun onLoginSuccess() {
        // The result is set before finish so that the calling screen receives it.
        setResult(RESULT_OK)
        finish()
    }
}
