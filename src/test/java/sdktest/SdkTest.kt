package sdktest

import accountserver.AccountServer
import app.account.AccountDatabase
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.account.store.AccountStore
import app.network.request.ApiConfig
import app.network.request.ApiRequest
import com.umeng.analytics.MobclickAgent
import com.xqhy.gamesdk.callback.IIdentificationCallback
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sdk.core.LoginManager

/**
 * Shared set-up: the stand-in account server on a free loopback port, the SDK started on it as
 * AppActivity starts it, and the game's callbacks recorded in [game].
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {
    /**
     * A new server is made for each test, so accounts and codes never carry over.
     */
    lateinit var server: AccountServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val game = Game()

    /**
     * Records every callback as a string, in the order received.
     */
    class Game : ILoginCallback, ILogoutCallback, RefreshTokenCallback, IIdentificationCallback {
        val events = mutableListOf<String>()
        var last: LoginBean? = null
        override fun loginSuccess(bean: LoginBean) { events += "login:${bean.userName}"; last = bean }
        override fun loginDefeat(code: Int, msg: String?) { events += "defeat:$code" }
        override fun logout() { events += "logout" }
        override fun refreshCallback(bean: LoginBean) { events += "refresh:${bean.token}" }
        override fun identificationSuccess(ageStatus: Int) { events += "identified:$ageStatus" }
    }

    @Before
    fun startSdk() {
        server = AccountServer(KEY)
        // Port 0 lets start pick a free port, which it returns.
        ApiConfig.baseUrl = "http://127.0.0.1:${server.start(0)}/"
        ApiConfig.appId = "1001"
        ApiConfig.gameId = "2001"
        ApiConfig.promoteId = "0"
        ApiConfig.signKey = KEY
        // statics outlive a test inside Robolectric's sandbox: start each test afresh
        base.utils.ToastUtils::class.java.getDeclaredField("database").apply {
            isAccessible = true
            (get(null) as AccountDatabase?)?.close()
            set(null, null)
        }
        // Cleared before init so game is the only login listener in this test.
        LoginManager.loginCallbacks.clear()
        MobclickAgent.events.clear()
        MobclickAgent.lifecycleCalls.clear()
        LoginManager.init(app)
        LoginManager.loginCallbacks += game
        LoginManager.logoutCallback = game
        LoginManager.refreshTokenCallback = game
        LoginManager.identificationCallback = game
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until [done] holds, as the phone would while answers arrive. */
    fun waitFor(done: () -> Boolean) {
        // Gives up after 5 s.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The sleep lets OkHttp's own threads finish; idle() runs only the main thread.
            Thread.sleep(10)
        }
        fail("timed out")
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The file where the SDK keeps the session and token.
     */
    fun prefs() = app.getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)

    /** One signed form post through the SDK's own request classes; the answer as it arrives. */
    fun call(path: String, vararg fields: Pair<String, Any>): ResponseBean<*> {
        var answer: ResponseBean<*>? = null
        // path is shared by every Raw, so it has to be set right before each send.
        Raw.path = path
        Raw().apply {
            callback = object : ApiRequest.ResultCallback<Any>() {
                // Raw has no type reference, so success delivers the whole answer, which is why it
                // is cast.
                override fun onSuccess(data: Any) { answer = data as ResponseBean<*> }
                override fun onError(data: ResponseBean<*>) { answer = data }
            }
        }.send(mutableMapOf(*fields))
        waitFor { answer != null }
        return answer!!
    }

    class Raw : ApiRequest<Any>() {
        companion object { var path = "" }
        override fun getUrl() = path
        override fun createTypeReference() = null
    }

    /** A new guest account made by the server: (account, password). */
    fun guest(): Pair<String, String> {
        // With no type reference, data comes back as a plain map.
        val data = call("user/guest").data as Map<*, *>
        return data["account"] as String to data["password"] as String
    }

    /** Sends a code to [phone] and reads it off the stand-in's SMS gateway. */
    fun code(phone: String): String {
        check(call("sms/send", "phone" to phone).code == 200)
        return server.lastCode(phone)
    }

    /** Logs a new guest in and stores the session as a login answer does; returns the account. */
    fun loggedIn(): Pair<String, String> {
        val user = guest()
        val bean = call("user/login", "username" to user.first, "password" to user.second).data as Map<*, *>
        // expiresTime goes through Number because the parsed value may be an Int or a Long.
        AccountStore.saveLogin(bean["uid"] as String, bean["token"] as String, user.first, bean["mobile"] as String,
            bean["ageStatus"] as Int, (bean["expiresTime"] as Number).toLong())
        return user
    }

    companion object {
        /**
         * The same key is given to the server, so requests signed with it are accepted.
         */
        const val KEY = "test_sign_key"
    }
}
