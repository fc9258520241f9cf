/*
 * Shows the auto-login layout and sends the token check at once with no parameters;
 * AutoLoginCallback, bound to this activity, gets the answer.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import app.account.action.CheckTokenRequest
import app.login.ui.AutoLoginCallback
import com.xqhy.gamesdk.R

/**
 * 用保存的 token 自动登录；token 无效时 AutoLoginCallback 打开账号密码登录
 */
class AutoLoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_login_auto)
        // apply sets the callback before sendEmpty runs, so the answer has a receiver.
        CheckTokenRequest().apply {
            callback = AutoLoginCallback(this@AutoLoginActivity)
        }.sendEmpty()
    }
}
