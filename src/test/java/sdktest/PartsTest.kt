/*
 * Covers the SDK parts around login: the edge-docked floating logo and its menu, the pay web page,
 * the analytics bridge the game activity uses, a token arriving from the clipboard or a broadcast,
 * and the installed-package check. startGame repeats the game's own start-up against the test
 * server and runs auto login until the game hears of the login. Timed behaviour is driven by
 * idling Robolectric's main looper for set durations, and started() drains the started-activity
 * queue so later checks see only new launches. EdgeDockPopup.instance is cleared before and after
 * each test so no logo carries over between tests.
 */
package sdktest

import account.ui.popup.EdgeDockPopup
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.PopupWindow
import app.network.http.RequestManager
import app.network.request.ApiConfig
import com.umeng.analytics.MobclickAgent
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.login.view.AutoLoginActivity
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.pay.PayActivity
import org.cocos2dx.cpp.AppActivity
import org.cocos2dx.cpp.UMUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sdk.core.LoginManager
import sdk.core.PackageHelper
import java.time.Duration
import java.util.Base64

class PartsTest : SdkTest() {
    /**
     * Tokens arrive base64-encoded from both the clipboard and the broadcast.
     */
    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Removes and returns every queued start intent as class names in start order; an intent
     * without a component throws.
     */
    private fun started() = generateSequence { nextStarted() }.map { it.component!!.className }.toList()
    private fun token() = prefs().getString("X-Token", null)

    /** Launches the game's activity on the test server and lets its auto login run to success. */
    private fun startGame(name: String) {
        val url = ApiConfig.baseUrl
        launch(AppActivity::class.java)
        // The launch overwrites the configuration, so the test server's address, ids and key are
        // restored before init runs again.
        ApiConfig.baseUrl = url; ApiConfig.appId = "1001"; ApiConfig.gameId = "2001"; ApiConfig.signKey = KEY
        LoginManager.init(app)
        assertTrue(AutoLoginActivity::class.java.name in started())
        launch(AutoLoginActivity::class.java)
        waitFor { "login:$name" in game.events }
        // Drains the queue so a test's later started() lists only what that test triggers.
        started()
    }

    @Before @After
    fun noLogo() { EdgeDockPopup.instance = null }

    @Test
    fun floatingLogoDocksFadesDragsAndOpensTheMenu() {
        val name = loggedIn().first
        startGame(name)
        waitFor { EdgeDockPopup.instance?.isShowing == true }
        val logo = EdgeDockPopup.instance
        // Right after login the logo sits docked at the left edge with x 0.
        assertTrue(logo.leftDocked); assertEquals(0, logo.showX)
        // After 2300 ms it fades to half alpha and slides half its size off-screen: a logoSize of
        // 100 gives showX -50.
        idle(2300)
        assertEquals(0.5f, logo.contentView.alpha); assertEquals(-logo.logoSize / 2, logo.showX)
        // PopupWindow keeps its touch interceptor private, so it is read by reflection to feed
        // touches straight to the logo.
        val touch = PopupWindow::class.java.getDeclaredField("mTouchInterceptor")
            .apply { isAccessible = true }.get(logo) as View.OnTouchListener
        val y = logo.showY.toFloat()
        fun on(action: Int, x: Float) {
            val t = SystemClock.uptimeMillis()
            touch.onTouch(logo.contentView, MotionEvent.obtain(t, t, action, x, y, 0))
        }
        // A touch brings back full alpha and the docked position within 300 ms.
        on(MotionEvent.ACTION_DOWN, 10f); idle(300)
        assertEquals(1f, logo.contentView.alpha); assertEquals(0, logo.showX)
        // Moving from x 10 to 60 shifts showX by the 50 px difference.
        on(MotionEvent.ACTION_MOVE, 60f); assertEquals(50, logo.showX)
        // Releasing near the right edge docks the logo there while it stays shown.
        on(MotionEvent.ACTION_MOVE, logo.screenWidth - 10f); on(MotionEvent.ACTION_UP, logo.screenWidth - 10f)
        assertFalse(logo.leftDocked); assertTrue(logo.isShowing)
        // a tap whose finger wavers a few pixels still opens the menu
        on(MotionEvent.ACTION_DOWN, logo.screenWidth - 10f); on(MotionEvent.ACTION_MOVE, logo.screenWidth - 16f)
        on(MotionEvent.ACTION_UP, logo.screenWidth - 16f)
        assertTrue(logo.menu.isShowing)
        val icons = logo.menu.contentView as ViewGroup
        // both icons, account and exit, lie whole within the menu at either edge
        fun bothIconsShow() {
            // Idling lets pending layout run so the icon widths and bounds are real.
            idle(0)
            val (account, exit) = icons.getChildAt(0) to icons.getChildAt(1)
            assertTrue(account.width > 0); assertEquals(account.width, exit.width)
            assertTrue(exit.left >= 0 && exit.right <= icons.width)
        }
        bothIconsShow()
        // Child 1 is exit and only closes the menu; after re-docking left, child 0 opens the
        // account screen.
        icons.getChildAt(1).performClick()
        assertFalse(logo.menu.isShowing)
        EdgeDockPopup.setLeftDocked(logo, true); EdgeDockPopup.showAtEdge(logo)
        bothIconsShow()
        icons.getChildAt(0).performClick()
        assertFalse(logo.menu.isShowing)
        assertEquals(listOf(AccountActivity::class.java.name), started())
        // Logging out there hides the logo, removes the token and sends the user back to auto
        // login.
        launch(AccountActivity::class.java).findViewById<View>(R.id.account_btn_logout)!!.performClick()
        assertFalse(logo.isShowing); assertEquals(null, token())
        assertEquals(listOf(AutoLoginActivity::class.java.name), started())
    }

    @Test
    fun payPageShowsLoadingWhileThePageLoadsAndCloses() {
        // The URL is only recorded as loaded, never fetched; the page callbacks are invoked by
        // hand on the WebViewClient.
        val url = "http://127.0.0.1/cashier?order=1"
        val pay = launch(PayActivity::class.java, Intent(app, PayActivity::class.java).putExtra("url", url))
        val web = pay.findViewById<ViewGroup>(R.id.pay_web_container)!!.getChildAt(0) as WebView
        val loading = pay.findViewById<View>(R.id.pay_loading)!!
        val client = shadowOf(web).webViewClient
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        client.onPageStarted(web, url, null)
        assertEquals(View.VISIBLE, loading.visibility)
        client.onPageFinished(web, url)
        assertEquals(View.GONE, loading.visibility)
        pay.findViewById<View>(R.id.pay_close)!!.performClick()
        assertTrue(pay.isFinishing)
    }

    @Test
    fun analyticsBridgeSendsTheGamesEvents() {
        // Reset so the assertion shows that setting up AppActivity sets the game scenario and a
        // 30000 ms session gap.
        MobclickAgent.scenarioType = null
        val game = Robolectric.buildActivity(AppActivity::class.java).setup()
        assertEquals(MobclickAgent.EScenarioType.E_UM_GAME, MobclickAgent.scenarioType)
        assertEquals(30000L, MobclickAgent.sessionContinueMillis)
        val order = JSONObject("""{"orderId":"o1","productName":"gem","productPrice":"6","userId":"u1"}""")
        // pay records a finish-payment event whose orderid is non-empty but not the given one,
        // submitPay and finishPay both carry o1, and the last submitPay without orderId adds
        // nothing, so six events are expected.
        UMUtil.pay(order); UMUtil.submitPay(order); UMUtil.finishPay(order)
        UMUtil.newRole(JSONObject("""{"roleName":"hero"}""")); UMUtil.register(JSONObject("""{"userName":"bob"}"""))
        UMUtil.enterGame(JSONObject("""{"roleId":"r7"}"""))
        UMUtil.submitPay(JSONObject("""{"productName":"gem","productPrice":"6","userId":"u1"}"""))
        val paid = mapOf("userid" to "u1", "item" to "gem", "amount" to "6")
        val e = MobclickAgent.events
        assertEquals(listOf("__finish_payment", "__submit_payment", "__finish_payment", "__create_role", "__register", "__login"), e.map { it.id })
        assertEquals(paid, e[0].map - "orderid"); assertTrue(e[0].map["orderid"]!!.isNotEmpty())
        assertEquals(paid + ("orderid" to "o1"), e[1].map); assertEquals(e[1].map, e[2].map)
        // roleName, userName and roleId are sent as role, userid and userid.
        assertEquals(listOf(mapOf("role" to "hero"), mapOf("userid" to "bob"), mapOf("userid" to "r7")), e.drop(3).map { it.map })
        // Pausing after setup must leave exactly one resume and one pause with the agent.
        game.pause()
        assertEquals(listOf("onResume", "onPause"), MobclickAgent.lifecycleCalls)
    }

    @Test
    fun tokenOnTheClipboardLogsIn() {
        val name = loggedIn().first
        val saved = token()!!
        // With the session prefs cleared, the token exists only as the saved value about to go on
        // the clipboard.
        prefs().edit().clear().commit()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // A clip holding an intent instead of text must not log in or store a token.
        clipboard.setPrimaryClip(ClipData.newIntent("i", Intent("open")))
        assertFalse(LoginManager.restoreLoginFromClipboard(Activity(), game)); assertEquals(null, token())
        clipboard.setPrimaryClip(ClipData.newPlainText("t", b64(saved)))
        startGame(name)
        // Once used, the clipboard token is replaced by empty text and becomes both the saved
        // token and the X-Token header.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(saved, token()); assertEquals(saved, RequestManager.headerInterceptor.headers["X-Token"])
    }

    @Test
    fun tokenFromTheBoxBroadcastIsSaved() {
        app.sendStickyBroadcast(Intent("996_BOX_LOGIN").putExtra("token", b64("box-token")))
        // Idling delivers the broadcast on the main looper, after which the decoded token is saved
        // and set as the header.
        idle(0)
        assertEquals("box-token", token()); assertEquals("box-token", RequestManager.headerInterceptor.headers["X-Token"])
    }

    @Test
    fun installedPackageCheck() {
        val check = PackageHelper.checker
        // The app's own package counts as installed; the other package only once the shadow
        // package manager has it.
        assertTrue(check.isPackageInstalled(app.packageName))
        assertFalse(check.isPackageInstalled("com.box996.app"))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.box996.app" })
        assertTrue(check.isPackageInstalled("com.box996.app"))
    }
}
