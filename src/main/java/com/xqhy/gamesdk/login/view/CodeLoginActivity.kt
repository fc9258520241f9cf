package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.login.contract.LoginView
import app.login.presenter.LoginPresenter
import com.xqhy.gamesdk.R
import common.util.ToastUtils

/**
 * 手机验证码登录；成功后以 RESULT_OK 关闭，账号密码登录界面随之关闭
 */
class CodeLoginActivity : Activity(), LoginView {

    private val presenter = LoginPresenter()
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_code)
        etPhone = findViewById<EditText>(R.id.login_et_phone)!!
        etCode = findViewById<EditText>(R.id.login_et_code)!!
        presenter.view = this
        presenter.initCallbacks()
        findViewById<View>(R.id.login_tv_get_code)!!.setOnClickListener { view ->
            val phone = etPhone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.show(this, getString(R.string.please_input_phone))
            } else {
                ToastUtils.sendVerifyCode(view as TextView, phone)
            }
        }
        findViewById<View>(R.id.login_btn_submit)!!.setOnClickListener {
            val phone = etPhone.text.toString()
            val code = etCode.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.show(this, getString(R.string.please_input_phone))
            } else if (code.isEmpty()) {
                ToastUtils.show(this, getString(R.string.input_code))
            } else {
                presenter.loginByPhone(phone, code)
            }
        }
    }

    override fun onLoginSuccess() {
        setResult(RESULT_OK)
        finish()
    }
}
