/*
 * End-to-end tests of the account screens against the test server. Each test reaches its starting
 * state through direct server calls (login, bind phone, set question), then drives the real
 * screens by filling fields and clicking. It checks the toast, whether the screen finished, the
 * stored preferences and a follow-up server call. Small helpers cover clicking, filling, reading
 * the next started activity and waiting for the toast that ends a request.
 */
package sdktest

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import accountserver.AccountServer
import app.account.store.AccountStore
import app.network.http.RequestManager
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.login.view.BindPhoneActivity
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import com.xqhy.gamesdk.ui.forgetpssword.ForGetPasswordActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AccountFlowTest : SdkTest() {
    /**
     * Two different numbers, so changePhone can move the binding from one to the other.
     */
    private val p1 = "13800000001"
    private val p2 = "13900000002"

    private fun s(id: Int) = app.getString(id)
    /**
     * The !! makes a missing view id fail the test at once.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick()
    private fun fill(a: Activity, vararg f: Pair<Int, String>) = f.forEach { a.findViewById<EditText>(it.first)!!.setText(it.second) }
    /**
     * Class name of the next started activity, or null when none was started.
     */
    private fun opened() = nextStarted()?.component?.className
    /**
     * Checks that the next started intent names cls, then launches that class with the intent
     * itself, so its extras carry over.
     */
    private fun <T : Activity> next(cls: Class<T>): T = nextStarted()!!.let { assertEquals(cls.name, it.component!!.className); launch(cls, it) }
    /**
     * Only the response code is returned; these tests expect 200 for a good login.
     */
    private fun login(u: String, p: String) = call("user/login", "username" to u, "password" to p).code

    /** Clicks [id] and waits for the toast that ends the request. */
    private fun send(a: Activity, id: Int): String {
        // Reset first so the wait cannot be satisfied by an earlier toast.
        ShadowToast.reset()
        click(a, id)
        waitFor { toast() != null }
        return toast()!!
    }

    /**
     * The screen asks for the code, the code_send_success toast is required, and the code the
     * server recorded for that phone is read back.
     */
    private fun codeVia(a: Activity, id: Int, phone: String): String {
        assertEquals(s(R.string.code_send_success), send(a, id))
        return server.lastCode(phone)
    }

    /**
     * The direct call skips the bind screen, so the phone is also written under xqhy_phone, as
     * bindPhone shows that screen does.
     */
    private fun bound(phone: String): Pair<String, String> {
        val u = loggedIn()
        assertEquals(200, call("user/bind_phone", "phone" to phone, "code" to code(phone)).code)
        AccountStore.getEditor().putString("xqhy_phone", phone).commit()
        return u
    }

    /**
     * Only the password and the new pair are sent, with no old question or answer, and 200 is
     * expected.
     */
    private fun setQuestion(p: String) =
        assertEquals(200, call("user/change_question", "password" to p, "new_question" to "q1", "new_answer" to "a1").code)

    @Test fun accountCentreEntries() {
        loggedIn()
        val a = launch(AccountActivity::class.java)
        // With no phone stored and no age status, each of these four buttons opens its screen.
        for ((id, cls) in listOf(R.id.account_btn_bind_phone to BindPhoneActivity::class.java,
                R.id.account_btn_question to ChangeQuestionActivity::class.java,
                R.id.account_btn_change_password to ChangePassWordActivity::class.java,
                R.id.account_btn_real_name to RealNameActivity::class.java)) {
            click(a, id)
            assertEquals(cls.name, opened())
        }
        // Without a stored phone, change phone only toasts.
        click(a, R.id.account_btn_change_phone)
        assertEquals("您还未绑定手机号，请先绑定手机号", toast())
        // A stored phone and age status 2 reverse three buttons: change phone now opens, while
        // bind phone and real name only toast.
        prefs().edit().putString("xqhy_phone", p1).putInt("xqhy_age_status", 2).commit()
        click(a, R.id.account_btn_change_phone)
        assertEquals(ChangePhoneActivity::class.java.name, opened())
        click(a, R.id.account_btn_bind_phone)
        assertEquals(s(R.string.binded_phone), toast())
        click(a, R.id.account_btn_real_name)
        assertEquals("您已实名认证", toast())
        // Neither refusing click started a screen.
        assertNull(opened())
        click(a, R.id.account_btn_back)
        assertTrue(a.isFinishing)
    }

    @Test fun bindPhone() {
        loggedIn()
        val b = launch(BindPhoneActivity::class.java)
        fill(b, R.id.login_et_phone to p1)
        fill(b, R.id.login_et_code to codeVia(b, R.id.login_tv_get_code, p1))
        click(b, R.id.login_btn_submit)
        // The screen finishes once the server accepts, and the stored phone then unlocks change
        // phone.
        waitFor { b.isFinishing }
        assertEquals(p1, prefs().getString("xqhy_phone", ""))
        click(launch(AccountActivity::class.java), R.id.account_btn_change_phone)
        assertEquals(ChangePhoneActivity::class.java.name, opened())
    }

    @Test fun changePhone() {
        bound(p1)
        val c = launch(ChangePhoneActivity::class.java)
        assertTrue(c.findViewById<TextView>(R.id.account_tv_old_phone)!!.text.contains(p1))
        // The old phone's code is asked first and the new phone's code second; each codeVia reads
        // the latest code for its own number.
        fill(c, R.id.account_et_code to codeVia(c, R.id.account_tv_old_getcode, p1), R.id.account_et_new_phone to p2)
        fill(c, R.id.account_et_new_code to codeVia(c, R.id.account_tv_new_getcode, p2))
        assertEquals(s(R.string.account_phone_changed), send(c, R.id.account_btn_submit))
        assertTrue(c.isFinishing)
        assertEquals(p2, prefs().getString("xqhy_phone", ""))
        // Logging in by the new phone shows that the server moved the binding.
        assertEquals(200, call("user/login", "phone" to p2, "code" to code(p2)).code)
    }

    @Test fun securityQuestion() {
        val (u, p) = loggedIn()
        setQuestion(p)
        val c = launch(ChangeQuestionActivity::class.java)
        fill(c, R.id.account_et_password to p, R.id.account_et_old_question to "q1", R.id.account_et_old_answer to "a1",
            R.id.account_et_new_question to "q2", R.id.account_et_new_answer to "a2")
        assertEquals(s(R.string.account_question_changed), send(c, R.id.account_btn_submit))
        assertTrue(c.isFinishing)
        // A reset that uses q2 and a2 shows that the server stored the new pair.
        assertEquals(200, call("user/reset_password_question", "username" to u, "question" to "q2", "answer" to "a2",
            "password" to "newpw1").code)
    }

    @Test fun changePassword() {
        val (u, p) = loggedIn()
        val c = launch(ChangePassWordActivity::class.java)
        fill(c, R.id.account_et_password to p, R.id.account_et_new_password to "newpw1", R.id.account_et_again_password to "newpw1")
        assertEquals(s(R.string.account_password_changed), send(c, R.id.account_btn_submit))
        assertTrue(c.isFinishing)
        assertEquals(200, login(u, "newpw1"))
        // The old password must now fail with ERR_PASSWORD.
        assertEquals(AccountServer.ERR_PASSWORD, login(u, p))
        val f = launch(ChangePassWordActivity::class.java)
        // Forget on the change screen goes straight to the phone reset and closes the change
        // screen.
        click(f, R.id.account_btn_forget)
        assertEquals(PhoneChangePwdActivity::class.java.name, opened())
        assertTrue(f.isFinishing)
    }

    @Test fun resetByPhoneFromLogin() {
        val (u, _) = bound(p1)
        click(launch(PasswordLoginActivity::class.java), R.id.login_tv_forget_password)
        // The path from the login screen is followed hop by hop, with next() checking each opened
        // class.
        click(next(ForGetPasswordActivity::class.java), R.id.account_btn_by_phone)
        val r = next(PhoneChangePwdActivity::class.java)
        fill(r, R.id.account_et_account to u, R.id.account_et_phone to p1)
        fill(r, R.id.account_et_code to codeVia(r, R.id.account_tv_getcode, p1),
            R.id.account_et_password to "newpw1", R.id.account_et_again_password to "newpw1")
        assertEquals(s(R.string.account_password_reset), send(r, R.id.account_btn_submit))
        assertTrue(r.isFinishing)
        assertEquals(200, login(u, "newpw1"))
    }

    @Test fun resetByQuestion() {
        val (u, p) = loggedIn()
        setQuestion(p)
        click(launch(ForGetPasswordActivity::class.java), R.id.account_btn_by_question)
        val r = next(QuestionChangePwdActivity::class.java)
        fill(r, R.id.account_et_account to u, R.id.account_et_question to "q1", R.id.account_et_answer to "bad",
            R.id.account_et_password to "newpw1")
        // A wrong answer shows the server's message and keeps the form open for another try.
        assertEquals("密保问题或答案错误", send(r, R.id.account_btn_submit))
        assertFalse(r.isFinishing)
        fill(r, R.id.account_et_answer to "a1")
        assertEquals(s(R.string.account_password_reset), send(r, R.id.account_btn_submit))
        assertTrue(r.isFinishing)
        assertEquals(200, login(u, "newpw1"))
    }

    @Test fun realNameAfterLogin() {
        val (u, p) = guest()
        val l = launch(PasswordLoginActivity::class.java)
        fill(l, R.id.login_et_account to u, R.id.login_et_password to p)
        click(l, R.id.login_btn_login)
        // The login reaches the game before the real-name screen is checked.
        waitFor { game.events.isNotEmpty() }
        val r = next(RealNameActivity::class.java)
        fill(r, R.id.account_et_real_name to "张三", R.id.account_et_id_card to "123")
        assertEquals("身份证号不正确", send(r, R.id.account_btn_submit))
        assertFalse(r.isFinishing)
        // An 18-digit number is accepted where "123" was refused; age status 2 is then stored and
        // reported to the game after the login event.
        fill(r, R.id.account_et_id_card to "110101199001011234")
        assertEquals("实名认证成功", send(r, R.id.account_btn_submit))
        assertTrue(r.isFinishing)
        assertEquals(2, prefs().getInt("xqhy_age_status", 0))
        assertEquals(listOf("login:$u", "identified:2"), game.events)
    }

    @Test fun logout() {
        loggedIn()
        val a = launch(AccountActivity::class.java)
        // Logout is expected to clear all preferences, drop the X-Token header, tell the game and
        // close the screen.
        click(a, R.id.account_btn_logout)
        assertTrue(prefs().all.isEmpty())
        assertFalse(RequestManager.headerInterceptor.headers.containsKey("X-Token"))
        assertEquals(listOf("logout"), game.events)
        assertTrue(a.isFinishing)
    }
}
