package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.store.AccountStore
import app.login.contract.BindPhoneView
import app.login.presenter.BindPhonePresenter
import com.xqhy.gamesdk.R
import common.util.ToastUtils

/**
 * 给当前账号绑定手机；成功后保存手机号（账号中心据此视为已绑定）并关闭
 */
class BindPhoneActivity : Activity(), BindPhoneView {

    private val presenter = BindPhonePresenter()
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    // 提交绑定时的手机号
    private var boundPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_bind_phone)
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
                boundPhone = phone
                presenter.bindPhone(phone, code)
            }
        }
    }

    override fun onBindSuccess() {
        // AccountStore 的文件 xqhy_sp_login
        AccountStore.getEditor().putString("xqhy_phone", boundPhone).commit()
        finish()
    }
}
