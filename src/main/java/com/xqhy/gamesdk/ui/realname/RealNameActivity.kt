package com.xqhy.gamesdk.ui.realname

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.view
import realname.ui.callbacks.RealNameResponseCallback

/**
 * 实名认证: opened after the login of an unverified account (with the LoginBean as extra "data")
 * or from the account centre; the account is the one of the X-Token header.
 */
class RealNameActivity : Activity() {

    private lateinit var editRealName: EditText
    private lateinit var editIdCard: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_real_name)
        editRealName = view(R.id.account_et_real_name)
        editIdCard = view(R.id.account_et_id_card)
        // No field checks here: empty or malformed input goes straight to the server, which
        // answers e.g. 身份证号不正确.
        view<View>(R.id.account_btn_submit).setOnClickListener { submit() }
    }

    // RealNameResponseCallback stores the age status, tells the game and closes
    fun submit() {
        RealNameRequest().apply {
            callback = RealNameResponseCallback(this@RealNameActivity)
        }.send(mutableMapOf<String, Any>(
            "real_name" to editRealName.text.toString(),
            "id_card" to editIdCard.text.toString()
        ))
    }
}
