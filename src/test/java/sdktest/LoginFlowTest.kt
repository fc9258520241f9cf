/*
 * Drives the SDK's login screens end to end in Robolectric against the account server that SdkTest
 * starts, checking toasts, stored accounts and what the game's callbacks record in game.events.
 * Each test launches a screen, presses its views through the small extension helpers, then polls
 * with waitFor until the server's answer has been handled on the main thread. Screens started by
 * the code under test do not open by themselves: started pulls their intents off the application's
 * started-activity queue and the test builds the activity from that intent. Results passed back
 * between screens are delivered by hand through receiveResult.
 */
package sdktest

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.store.AccountStore
import app.common.LoadingHelper
import app.login.AccountSaver
import app.login.contract.AccountLoginView
import app.login.presenter.AccountLoginPresenter
import app.login.presenter.UserLoginPresenter
import app.network.request.ApiConfig
import base.utils.ToastUtils
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.login.view.AutoLoginActivity
import com.xqhy.gamesdk.login.view.CodeLoginActivity
import com.xqhy.gamesdk.login.view.PasswordLoginActivity
import com.xqhy.gamesdk.login.view.PasswordRegisterActivity
import org.cocos2dx.cpp.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sdk.core.LoginManager

class LoginFlowTest : SdkTest() {
    /**
     * Both lookups throw a null-pointer error at the call site instead of returning null, so a
     * wrong view id fails where it is used.
     */
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int) = findViewById<T>(id)!!
    private fun Activity.click(id: Int) = v<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)
    /**
     * Drains queued start intents until one names cls, discarding the earlier ones; the sequence
     * stops at the first null, so first throws NoSuchElementException if cls was never started.
     */
    private fun started(cls: Class<*>) = generateSequence { nextStarted() }.first { it.component?.className == cls.name }
    private fun login() = launch(PasswordLoginActivity::class.java)
    /**
     * Account names in the local account database, in queryAll order, used to check what a login
     * put into the history.
     */
    private fun accounts() = ToastUtils.getDatabase().accountDao.queryAll().map { it.account }
    /**
     * Reads the remembered pair from a preferences file separate from prefs(); a null means that
     * key was never written.
     */
    private fun savedAccount() = app.getSharedPreferences("sp_account", 0).run { getString("account", null) to getString("password", null) }

    // clicks get-code and waits until the server's answer starts the countdown
    private fun Activity.sendCode(phone: String): String {
        type(R.id.login_et_phone, phone)
        val get = v<TextView>(R.id.login_tv_get_code)
        get.performClick()
        // The get-code view turning disabled marks that the send was accepted and the countdown
        // began, so lastCode is only read once the server has issued a code.
        waitFor { !get.isEnabled }
        return server.lastCode(phone)
    }

    /**
     * Registers a fixed number straight through the API so code login has an existing user; check
     * throws if the answer is anything but 200.
     */
    private fun registered(): String {
        val phone = "13900000000"
        check(call("user/register", "phone" to phone, "code" to code(phone)).code == 200)
        return phone
    }

    @Test
    fun startOpensPasswordLoginWithoutSavedToken() {
        // Kept so the test server's address can be put back after AppActivity's launch.
        val url = ApiConfig.baseUrl
        launch(AppActivity::class.java)
        ApiConfig.baseUrl = url // AppActivity points the SDK at the configured server
        LoginManager.init(app)
        // The auto-login screen is built from its queued intent; with no saved token it is
        // expected to finish on its own and start password login.
        val auto = launch(AutoLoginActivity::class.java, started(AutoLoginActivity::class.java))
        waitFor { auto.isFinishing }
        started(PasswordLoginActivity::class.java)
    }

    @Test
    fun autoLoginWithSavedTokenOrBackToPasswordLogin() {
        // A token the server refuses: auto login must finish, remove X-Token from prefs and fall
        // back to the password screen.
        AccountStore.saveToken("refused")
        val refused = launch(AutoLoginActivity::class.java)
        waitFor { refused.isFinishing }
        assertFalse(prefs().contains("X-Token"))
        started(PasswordLoginActivity::class.java)
        // After loggedIn stores a valid session, the second auto login yields exactly one login
        // event, so the refused attempt must have reported nothing, not even a defeat.
        val user = loggedIn().first
        val auto = launch(AutoLoginActivity::class.java)
        waitFor { auto.isFinishing }
        assertEquals(listOf("login:$user"), game.events)
    }

    @Test
    fun passwordLoginWithPromptsAndHistory() {
        val (user, pass) = guest()
        val a = login()
        // Empty fields are checked in order, account before password; these are local checks, so
        // the toast is read at once without waitFor.
        a.click(R.id.login_btn_login)
        assertEquals("请输入账号", toast())
        a.type(R.id.login_et_account, user)
        a.click(R.id.login_btn_login)
        assertEquals("请输入密码", toast())
        a.type(R.id.login_et_password, "wrong")
        a.click(R.id.login_btn_login)
        // A wrong password needs a server round trip, so its toast is polled for.
        waitFor { toast() == "密码错误" }
        a.type(R.id.login_et_password, pass)
        a.click(R.id.login_btn_login)
        waitFor { "login:$user" in game.events }
        assertTrue(a.isFinishing)
        // Only the account name is remembered; the password slot stays null.
        assertEquals(user to null, savedAccount())
        // A fresh screen shows the dropdown toggle because the login added the user to the
        // history, which now holds just that one account.
        val next = login()
        assertEquals(View.VISIBLE, next.dropdownToggle.visibility)
        assertEquals(listOf(user), next.mPresenter.getAccounts().map { it.account })
    }

    @Test
    fun savedAccountDropdownChoosesAndDeletes() {
        AccountSaver.saveAccount("first", "p1")
        AccountSaver.saveAccount("second", "p2")
        val a = login()
        a.dropdownToggle.performClick()
        waitFor { a.dropdownWindow!!.isShowing }
        val list = a.dropdownWindow!!.contentView as RecyclerView
        // Rows are taken as laid-out children of the RecyclerView, so an index is a screen
        // position, with second showing at row 1.
        fun row(i: Int) = list.getChildAt(i)
        assertEquals("second", row(1).v<TextView>(R.id.tv_psw_login_account).text.toString())
        // Picking a row fills both fields with that account and its stored password, closes the
        // popup and unchecks the toggle.
        row(1).v<View>(R.id.tv_psw_login_account).performClick()
        assertEquals("second" to "p2", a.etAccount.text.toString() to a.etPassword.text.toString())
        assertFalse(a.dropdownWindow!!.isShowing || a.dropdownToggle.isChecked)
        a.dropdownToggle.performClick()
        waitFor { list.childCount == 2 }
        // Deleting row 0 removes first from the database; with one account left the toggle stays
        // visible.
        row(0).v<View>(R.id.iv_psw_login_clear).performClick()
        waitFor { list.childCount == 1 }
        assertEquals(listOf("second"), accounts())
        assertEquals(View.VISIBLE, a.dropdownToggle.visibility)
        // Deleting the last account must, without any wait, empty the database, hide the toggle
        // and close the popup.
        row(0).v<View>(R.id.iv_psw_login_clear).performClick()
        assertEquals(emptyList<String>(), accounts())
        assertEquals(View.GONE, a.dropdownToggle.visibility)
        assertFalse(a.dropdownWindow!!.isShowing)
    }

    @Test
    fun eyeShowsAndHidesPasswordKeepingCursorAtEnd() {
        val a = login()
        a.etPassword.setText("secret1")
        // The cursor is moved to 0 before each click so the checks show the eye click itself puts
        // it at the end: 7 is the length of secret1.
        a.etPassword.setSelection(0)
        a.click(R.id.login_cb_eye)
        assertTrue(a.etPassword.transformationMethod is HideReturnsTransformationMethod)
        assertEquals(7, a.etPassword.selectionStart)
        a.etPassword.setSelection(0)
        a.click(R.id.login_cb_eye)
        assertTrue(a.etPassword.transformationMethod is PasswordTransformationMethod)
        assertEquals(7, a.etPassword.selectionEnd)
    }

    @Test
    fun guestButtonFillsNewGuestAccount() {
        val a = login()
        a.click(R.id.login_btn_guest)
        // Checked before any waiting, so the progress bar must turn visible on the click itself
        // and hide once the guest answer fills the fields.
        assertEquals(View.VISIBLE, a.mProgressBar.visibility)
        waitFor { a.etAccount.text.startsWith("guest") }
        // Generated guest passwords are expected to be 8 characters long.
        assertEquals(8, a.etPassword.text.length)
        assertEquals(View.GONE, a.mProgressBar.visibility)
    }

    @Test
    fun codeLoginReportsLoginAndClosesPasswordLogin() {
        val phone = registered()
        val a = login()
        a.click(R.id.login_tv_code_login)
        val intent = started(CodeLoginActivity::class.java)
        // The code-login screen is built from the intent the password screen started, so its
        // result can be handed back to that screen below.
        val c = launch(CodeLoginActivity::class.java, intent)
        c.type(R.id.login_et_code, c.sendCode(phone))
        c.click(R.id.login_btn_submit)
        waitFor { c.isFinishing }
        assertEquals(listOf("login:$phone"), game.events)
        assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
        // Robolectric does not forward a finished screen's result, so the RESULT_OK set by code
        // login is fed to the password screen by hand, which must then finish.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null)
        assertTrue(a.isFinishing)
    }

    @Test
    fun registerByPhoneCodeReportsLoginAndClosesBothScreens() {
        val phone = "13900000001"
        val a = login()
        a.click(R.id.login_tv_register)
        val intent = started(PasswordRegisterActivity::class.java)
        val r = launch(PasswordRegisterActivity::class.java, intent)
        val code = r.sendCode(phone)
        // Prefixing x makes a code the server rejects; the register screen must stay open and its
        // loading dialog must close again.
        r.type(R.id.login_et_code, "x$code")
        r.click(R.id.login_btn_submit)
        waitFor { toast() == "验证码错误或已使用" }
        assertFalse(r.isFinishing); assertFalse(ShadowDialog.getLatestDialog().isShowing)
        r.type(R.id.login_et_code, code)
        r.click(R.id.login_btn_submit)
        waitFor { r.isFinishing }
        assertEquals(listOf("login:$phone"), game.events)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(Activity.RESULT_OK, shadowOf(r).resultCode)
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null)
        assertTrue(a.isFinishing)
    }

    @Test
    fun sendSmsToSavedPhone() {
        val phone = "13900000002"
        // No phone is typed: the send-SMS link is expected to use the phone saved under xqhy_phone
        // in the session prefs.
        prefs().edit().putString("xqhy_phone", phone).commit()
        login().click(R.id.login_tv_send_sms)
        waitFor { toast() == "验证码已发送" }
        assertNotNull(server.lastCode(phone))
    }

    @Test
    fun accountAndUserLoginPresentersSaveTheAccount() {
        val (user, pass) = guest()
        // the screen's arguments hold an earlier account; the typed one is saved, without its password
        val presenter = AccountLoginPresenter().apply {
            view = object : AccountLoginView {
                override fun getArguments() = Bundle().apply { putString("account", "old"); putString("password", "old") }
            }
            init()
        }
        // A loading dialog is opened first so the test can see the failed login close it.
        LoadingHelper.show(app); presenter.loginByAccount(user, "wrong")
        waitFor { toast() == "密码错误" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        presenter.loginByAccount(user, pass)
        waitFor { game.events.size == 1 }
        assertEquals(user to null, savedAccount())
        assertEquals(0, game.last!!.reigster)
        // The history holds only the typed account, not the one from the arguments.
        assertEquals(listOf(user), accounts())
        val (user2, pass2) = guest()
        // The toast is reset so the wrong-password wait below cannot match the toast left by the
        // first presenter.
        ShadowToast.reset(); LoadingHelper.show(app)
        // Each UserLoginPresenter is new and needs initCallbacks before login; its successful
        // login appends user2 after user in the history.
        UserLoginPresenter().apply { initCallbacks(); login(user2, "wrong") }
        waitFor { toast() == "密码错误" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        UserLoginPresenter().apply { initCallbacks(); login(user2, pass2) }
        waitFor { game.events.size == 2 }
        assertEquals(user2 to null, savedAccount())
        assertEquals(listOf(user, user2), accounts())
        assertEquals(listOf("login:$user", "login:$user2"), game.events)
    }
}
