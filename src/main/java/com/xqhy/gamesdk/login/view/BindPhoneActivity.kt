/*
 * Connects the shared phone-and-code form to BindPhonePresenter. The presenter gets its view and
 * callbacks before the form is wired, each submit records the phone and forwards both fields, and
 * onBindSuccess stores the recorded phone.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import app.account.store.AccountStore
import app.login.contract.BindPhoneView
import app.login.presenter.BindPhonePresenter
import com.xqhy.gamesdk.R

/**
 * 给当前账号绑定手机；成功后保存手机号（账号中心据此视为已绑定）并关闭
 */
class BindPhoneActivity : Activity(), BindPhoneView {

    private val presenter = BindPhonePresenter()
    // 提交绑定时的手机号
    private var boundPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_bind_phone)
        presenter.view = this
        presenter.initCallbacks()
        bindPhoneCodeForm { phone, code ->
            boundPhone = phone
            presenter.bindPhone(phone, code)
        }
    }

    override fun onBindSuccess() {
        // AccountStore 的文件 xqhy_sp_login
        AccountStore.getEditor().putString("xqhy_phone", boundPhone).commit()
        finish()
    }
}
