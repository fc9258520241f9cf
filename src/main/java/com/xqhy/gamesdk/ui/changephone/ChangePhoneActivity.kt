/*
 * onCreate shows the saved phone in the header, binds the three inputs and two get-code buttons,
 * and routes back, both get-code clicks and submit to action objects built on this activity.
 * submit reads the fields and sends them in one request.
 */
package com.xqhy.gamesdk.ui.changephone

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.store.AccountStore
import app.api.phone.ConfirmChangePhoneAction
import app.api.phone.FillOldPhoneCodeAction
import app.api.phone.FinishChangePhoneAction
import app.api.phone.SendNewPhoneCodeAction
import app.common.LoadingHelper
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.SubmitCallback
import com.xqhy.gamesdk.ui.view

/**
 * 更换手机: a code to the saved phone, then the new phone and its code; success saves the new
 * phone where the account centre reads it.
 */
class ChangePhoneActivity : Activity() {

    lateinit var editCode: EditText
    lateinit var editNewPhone: EditText
    lateinit var editNewCode: EditText
    lateinit var tvOldPhoneGetcode: TextView
    lateinit var tvNewPhoneGetcode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_account_change_phone)
        // The header reads the stored phone once, at creation, and is not refreshed afterwards.
        view<TextView>(R.id.account_tv_old_phone).text =
            getString(R.string.account_old_phone, AccountStore.getPhone())
        editCode = view(R.id.account_et_code)
        editNewPhone = view(R.id.account_et_new_phone)
        editNewCode = view(R.id.account_et_new_code)
        tvOldPhoneGetcode = view(R.id.account_tv_old_getcode)
        tvNewPhoneGetcode = view(R.id.account_tv_new_getcode)
        view<View>(R.id.account_btn_back).setOnClickListener { FinishChangePhoneAction(this)() }
        tvOldPhoneGetcode.setOnClickListener { FillOldPhoneCodeAction(this)() }
        tvNewPhoneGetcode.setOnClickListener { SendNewPhoneCodeAction(this)() }
        view<View>(R.id.account_btn_submit).setOnClickListener { ConfirmChangePhoneAction(this)() }
    }

    fun submit() {
        // Read before the request so that the success block saves exactly the number that was
        // sent, even if the field changes while waiting.
        val newPhone = editNewPhone.text.toString()
        LoadingHelper.show(this)
        ChangePhoneRequest().apply {
            // SubmitCallback runs this block before its toast and finish, so the new phone is
            // stored before the screen closes; on error nothing is saved.
            callback = SubmitCallback(this@ChangePhoneActivity, R.string.account_phone_changed) {
                // commit writes synchronously, so the value is on disk before this block returns.
                AccountStore.getEditor().putString("xqhy_phone", newPhone).commit()
            }
        }.send(mutableMapOf<String, Any>(
            "code" to editCode.text.toString(),
            "new_phone" to newPhone,
            "new_code" to editNewCode.text.toString()
        ))
    }
}
