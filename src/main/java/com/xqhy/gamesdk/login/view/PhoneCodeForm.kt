/*
 * Extension shared by the phone-code screens: it finds the phone and code fields in the current
 * layout and wires the get-code and submit buttons. Both buttons read the fields at click time,
 * and empty input shows a toast instead of sending anything.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.xqhy.gamesdk.R
import common.util.ToastUtils

/**
 * 手机号 + 验证码表单（xqhy_login_phone_code）：获取验证码，提交时手机号与验证码均不为空才调用 [submit]
 */
fun Activity.bindPhoneCodeForm(submit: (phone: String, code: String) -> Unit) {
    val etPhone = findViewById<EditText>(R.id.login_et_phone)!!
    val etCode = findViewById<EditText>(R.id.login_et_code)!!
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
            submit(phone, code)
        }
    }
}
