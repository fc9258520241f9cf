/*
 * Account centre: onCreate shows the layout and gives each of its seven buttons a click handler
 * that builds an action object around this activity and invokes it. No state is kept here; every
 * click creates a new action, so nothing carries over between clicks.
 */
package com.xqhy.gamesdk.ui.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.account.action.BindPhoneAction
import app.account.action.BindQuestionAction
import app.account.action.ChangePasswordAction
import app.account.action.ChangePhoneAction
import app.account.action.FinishAccountAction
import app.account.action.LogoutAction
import app.account.action.RealNameAction
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.view

/**
 * 账号中心: each entry runs its action, which decides whether its screen opens.
 */
class AccountActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_center)
        // The back button also goes through an action instead of calling finish directly.
        view<View>(R.id.account_btn_back).setOnClickListener { FinishAccountAction(this)() }
        view<View>(R.id.account_btn_bind_phone).setOnClickListener { BindPhoneAction(this)() }
        view<View>(R.id.account_btn_change_phone).setOnClickListener { ChangePhoneAction(this)() }
        view<View>(R.id.account_btn_question).setOnClickListener { BindQuestionAction(this)() }
        view<View>(R.id.account_btn_change_password).setOnClickListener { ChangePasswordAction(this)() }
        view<View>(R.id.account_btn_real_name).setOnClickListener { RealNameAction(this)() }
        view<View>(R.id.account_btn_logout).setOnClickListener { LogoutAction(this)() }
    }
}
