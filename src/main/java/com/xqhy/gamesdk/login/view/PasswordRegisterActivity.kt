/*
 * Phone-code registration screen: the presenter gets this activity as its view before
 * initCallbacks. Each valid form submit shows the spinner first, so it is visible while
 * registerByPhone's request runs.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import app.common.LoadingHelper
import app.login.presenter.RegisterPresenter
import com.xqhy.gamesdk.R

/**
 * 手机验证码注册；注册成功后游戏经 RegisterCallback 收到登录成功
 */
class PasswordRegisterActivity : Activity() {

    private val presenter = RegisterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_register)
        presenter.view = this
        presenter.initCallbacks()
        bindPhoneCodeForm { phone, code ->
            // RegisterPresenter.RegisterResultListener dismisses it on success and on failure
            LoadingHelper.show(this)
            presenter.registerByPhone(phone, code)
        }
    }
}
