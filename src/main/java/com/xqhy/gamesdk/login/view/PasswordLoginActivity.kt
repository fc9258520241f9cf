/*
 * Password login screen. onCreate finds the fields, gives the presenter this view, loads the saved
 * accounts, then builds a popup list of them and wires each control to an action object. The
 * presenter drives the view methods below, and the popup is dismissed when the screen is
 * destroyed.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupWindow
import app.login.contract.AccountLoginView2
import app.login.presenter.AccountLoginPresenter2
import app.login.ui.AccountAdapter
import app.login.ui.AccountFillListener
import app.login.ui.DropdownToggleListener
import app.login.ui.ForgetPasswordClickListener
import app.login.ui.LoginButtonAction
import app.login.ui.OpenCodeLoginAction
import app.login.ui.OpenRegisterAction
import app.login.ui.PasswordVisibilityListener
import app.login.ui.SendSmsAction
import app.login.ui.ShowProgressAction
import app.ui.spacing.ItemSpacingDecoration
import com.xqhy.gamesdk.R

/**
 * 账号密码登录；下拉列表显示本机保存的账号
 */
class PasswordLoginActivity : Activity(), AccountLoginView2 {

    lateinit var etAccount: EditText
    lateinit var etPassword: EditText
    lateinit var dropdownToggle: CompoundButton
    lateinit var mProgressBar: View
    /**
     * One turn every 1000 ms around the view's centre (0.5 of its own width and height), repeated
     * without end at constant speed.
     */
    val mLoadAnim: Animation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
    val mPresenter = AccountLoginPresenter2()
    var dropdownWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_password)
        etAccount = findViewById<EditText>(R.id.login_et_account)!!
        etPassword = findViewById<EditText>(R.id.login_et_password)!!
        dropdownToggle = findViewById<CompoundButton>(R.id.login_cb_dropdown)!!
        mProgressBar = findViewById<View>(R.id.login_iv_progress)!!
        mPresenter.view = this
        // Runs before the adapter below is built, and the adapter takes its list from getAccounts.
        mPresenter.loadSavedAccounts()

        // 已保存账号的下拉列表，宽度与账号输入框相同；行间 1dp 的灰色间隙作分隔线
        val accountList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PasswordLoginActivity)
            // The gap is the screen density cut to whole pixels, at least 1: density 2.75 gives 2
            // px and density 0.75 gives 1 px.
            addItemDecoration(ItemSpacingDecoration(RecyclerView.VERTICAL, Math.max(1, resources.displayMetrics.density.toInt())))
            adapter = AccountAdapter(mPresenter.getAccounts()).apply {
                listener = AccountFillListener(this@PasswordLoginActivity)
            }
            // The opaque ARGB value is too large for an Int literal, so it is written as a Long
            // and narrowed to the same 32-bit colour.
            setBackgroundColor(0xFFBDBDBD.toInt())
        }
        dropdownWindow = PopupWindow(accountList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The field has zero width until layout, so the width is read in a posted runnable rather
        // than here.
        etAccount.post { dropdownWindow?.width = etAccount.width }

        // Each click builds a fresh action for this screen and invokes it at once.
        findViewById<View>(R.id.login_btn_login)!!.setOnClickListener { LoginButtonAction(this)() }
        findViewById<View>(R.id.login_btn_guest)!!.setOnClickListener { ShowProgressAction(this)() }
        findViewById<View>(R.id.login_tv_register)!!.setOnClickListener { OpenRegisterAction(this)() }
        findViewById<View>(R.id.login_tv_code_login)!!.setOnClickListener { OpenCodeLoginAction(this)() }
        findViewById<View>(R.id.login_tv_forget_password)!!.setOnClickListener(ForgetPasswordClickListener(this))
        findViewById<View>(R.id.login_tv_send_sms)!!.setOnClickListener { SendSmsAction(this)() }
        findViewById<CompoundButton>(R.id.login_cb_eye)!!.setOnCheckedChangeListener(PasswordVisibilityListener(this))
        dropdownToggle.setOnCheckedChangeListener(DropdownToggleListener(this))
        // Called last, once the view and every listener are in place.
        mPresenter.initCallbacks()
    }

    /**
     * 收起账号下拉列表，下拉按钮回到未选中
     */
    fun hideDropdown() {
        dropdownWindow?.dismiss()
        // If the toggle was checked, unchecking it here also notifies DropdownToggleListener.
        dropdownToggle.isChecked = false
    }

    // 验证码登录或注册成功（RESULT_OK）后关闭本界面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any child that returns RESULT_OK closes this screen.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissing the popup before the activity is destroyed keeps it from staying attached to
        // a dead window.
        dropdownWindow?.dismiss()
        super.onDestroy()
    }

    override fun showAccountEntry(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden toggle takes no room in the layout.
        dropdownToggle.visibility = if (show) View.VISIBLE else View.GONE
    }

    // 登录成功后由 presenter 调用：收起进度并关闭登录界面
    override fun hideProgress() {
        resetView()
        finish()
    }

    override fun fillAccount(account: String, password: String) {
        etAccount.setText(account)
        etPassword.setText(password)
        resetView()
    }

    override fun resetView() {
        mProgressBar.clearAnimation()
        mProgressBar.visibility = View.GONE
    }
}
