/*
 * Checks each account form's field checks in order. For every case the fields are filled from a
 * comma-separated list, the button is clicked, and exactly one toast with the expected text must
 * appear. After all cases no dialog may have appeared and the screen must still be open, showing
 * that nothing was submitted.
 */
package sdktest

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.xqhy.gamesdk.R.id.*
import com.xqhy.gamesdk.R.string.*
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Each form stops at its first failing field with one toast and submits nothing. */
class FormRulesTest : SdkTest() {

    /** Each case: the fields' values, comma-separated in [ids] order, and the one toast expected. */
    private fun chain(cls: Class<out Activity>, button: Int, ids: List<Int>, vararg cases: Pair<String, Int>): Activity {
        val a = launch(cls)
        for ((values, msg) in cases) {
            // Missing values become empty: "u,q" on four fields gives "u", "q", "" and "", and ""
            // empties every field.
            val v = values.split(",")
            ids.forEachIndexed { i, id -> a.findViewById<EditText>(id)!!.setText(v.getOrElse(i) { "" }) }
            // Reset per case so the count covers only this click.
            ShadowToast.reset()
            a.findViewById<View>(button)!!.performClick()
            // The case string is the assertion message, so a failure names its case.
            assertEquals(values, a.getString(msg), toast())
            assertEquals(values, 1, ShadowToast.shownToastCount())
        }
        // Checked once after all cases, so a dialog from any click fails the test.
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(a.isFinishing)
        return a
    }

    @Test fun changePassword() {
        // abc12 has five characters and hits password_min_size, abc123 passes it, and abc124 then
        // fails the repeat check.
        chain(ChangePassWordActivity::class.java, account_btn_submit,
            listOf(account_et_password, account_et_new_password, account_et_again_password),
            "" to please_input_password, "a" to please_input_new_password,
            "a,abc12,abc12" to password_min_size, "a,abc123,abc124" to input_new_pwd_error)
    }

    @Test fun changePhone() {
        val ids = listOf(account_et_code, account_et_new_phone, account_et_new_code)
        chain(ChangePhoneActivity::class.java, account_btn_submit, ids,
            "" to please_phone_code, "1" to please_input_new_phone, "1,13800000000" to please_input_new_code)
        // From the new-phone get-code link, only the new phone is checked: with both codes filled
        // and the new phone empty, the toast is please_input_new_phone.
        chain(ChangePhoneActivity::class.java, account_tv_new_getcode, ids, "1,,1" to please_input_new_phone)
    }

    @Test fun changeQuestion() {
        chain(ChangeQuestionActivity::class.java, account_btn_submit,
            listOf(account_et_password, account_et_old_question, account_et_old_answer, account_et_new_question, account_et_new_answer),
            "" to please_input_password, "p" to please_input_old_question, "p,q" to please_input_old_answer,
            "p,q,a" to please_input_new_question, "p,q,a,nq" to please_input_new_answer)
    }

    @Test fun resetByPhone() {
        val ids = listOf(account_et_account, account_et_phone, account_et_code, account_et_password, account_et_again_password)
        // Each case fills one more field, so every toast names the first field still failing;
        // abc12 stops at the length rule before the repeat field is read.
        chain(PhoneChangePwdActivity::class.java, account_btn_submit, ids,
            "" to please_input_account, "u" to please_input_phone, "u,13800000000" to input_code,
            "u,13800000000,1" to please_input_new_password, "u,13800000000,1,abc12" to password_min_size,
            "u,13800000000,1,abc123" to again_input_new_pwd, "u,13800000000,1,abc123,abc124" to password_different)
        // The get-code link checks the phone even when the account is filled.
        chain(PhoneChangePwdActivity::class.java, account_tv_getcode, ids, "u" to please_input_phone)
    }

    @Test fun resetByQuestion() {
        // The last case stops at the empty new password, the fourth and final field of this form.
        chain(QuestionChangePwdActivity::class.java, account_btn_submit,
            listOf(account_et_account, account_et_question, account_et_answer, account_et_password),
            "" to please_input_account, "u" to please_input_question, "u,q" to please_input_answer,
            "u,q,a" to please_input_new_password)
    }
}
