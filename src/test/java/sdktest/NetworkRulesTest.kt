/*
 * Checks the SDK's request layer: request signing, how AccountStore saves a session and feeds the
 * token header, how session error codes trigger logout or token refresh, and how answers are
 * mapped by HTTP status and body shape. Tests needing exact replies point ApiConfig.baseUrl at a
 * MockWebServer and queue one reply per request in send order, including any refresh request the
 * SDK sends itself. send records what reaches a request's callback as strings, while waitFor or
 * settle lets OkHttp's calls end and their results reach the main looper before assertions run.
 */
package sdktest

import accountserver.AccountServer
import android.os.Looper
import app.account.action.CheckTokenRequest
import app.account.store.AccountStore
import app.network.http.RequestManager
import app.network.request.ApiConfig
import app.network.request.ApiRequest
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.network.bean.ResponseBean
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sdk.core.LoginManager

class NetworkRulesTest : SdkTest() {
    private val mock = MockWebServer()
    private fun token() = prefs().getString("X-Token", null)
    /**
     * Builds the server's JSON envelope with msg fixed to m, so errors read as code:m; data
     * defaults to JSON null.
     */
    private fun j(code: Int, data: String = "null") = """{"code":$code,"msg":"m","data":$data}"""
    private fun answer(body: String, status: Int = 200) = mock.enqueue(MockResponse().setResponseCode(status).setBody(body))

    /**
     * init runs again after the address change, and Raw.path is reset because call() leaves its
     * last path in Raw's shared companion.
     */
    private fun useMock() {
        ApiConfig.baseUrl = mock.url("/").toString()
        LoginManager.init(app)
        Raw.path = "any/path"
    }

    /** Sends [r]; what reaches its callback, as "code:msg". */
    private fun send(r: ApiRequest<Any> = Raw()): MutableList<String> {
        val got = mutableListOf<String>()
        r.callback = object : ApiRequest.ResultCallback<Any>() {
            override fun onSuccess(data: Any) { got += "ok" }
            override fun onError(data: ResponseBean<*>) { got += "${data.code}:${data.msg}" }
        }
        // The list is returned at once and fills later, when the callback runs on the main thread.
        r.sendEmpty()
        return got
    }

    /** Waits until every call has ended and its answer has been handled on the main thread. */
    private fun settle() {
        // An ended call is not yet a handled answer: the main looper is idled once more so its
        // callback has run.
        waitFor { RequestManager.okHttpClient.dispatcher().runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopMock() = mock.shutdown()

    @Test
    fun requestsAreSignedAndErrorsReachTheCaller() {
        assertEquals(200, call("user/guest").code)
        // With a different key the signature no longer matches, and the server's sign error code
        // must reach the caller unchanged.
        ApiConfig.signKey = "wrong"
        assertEquals(AccountServer.ERR_SIGN, call("user/guest").code)
    }

    @Test
    fun accountStoreKeepsTheSessionAndTheTokenHeader() {
        loggedIn()
        assertEquals(200, call("user/check_token").code)
        // Clearing the login must empty the session prefs entirely and make check_token fail with
        // the token error.
        AccountStore.clearLogin()
        assertEquals(AccountServer.ERR_TOKEN, call("user/check_token").code)
        assertEquals(emptyMap<String, Any>(), prefs().all)
        // The end time is stored in milliseconds: 1700 is saved as 1700000.
        AccountStore.saveLogin("u1", "t1", "bob", "13800000000", 2, 1700L)
        assertEquals(mapOf("xqhy_uid" to "u1", "X-Token" to "t1", "username" to "bob", "xqhy_phone" to "13800000000",
            "xqhy_age_status" to 2, "xqhy_end_time" to 1700000L), prefs().all)
        assertEquals("t1", RequestManager.headerInterceptor.headers["X-Token"])
        // Null age status and end time are stored as 0.
        AccountStore.saveLogin("u1", "t1", "bob", "", null, null)
        assertEquals(0L, prefs().getLong("xqhy_end_time", -1)); assertEquals(0, prefs().getInt("xqhy_age_status", -1))
    }

    @Test
    fun sessionCodesLogOutRefreshTheTokenOrStayQuiet() {
        loggedIn()
        useMock()
        // 50003 ends the session: the game hears logout, the token is removed and the caller's
        // callback gets nothing.
        answer(j(50003)); val ended = send()
        waitFor { "logout" in game.events }
        assertEquals(null, token()); assertTrue(ended.isEmpty())
        LoginManager.logoutCallback = null
        AccountStore.saveToken("t1")
        // With no logout callback set, 50006 leaves the token and reports nothing; settle is used
        // because there is no event to wait for.
        answer(j(50006)); val quiet = send(); settle()
        assertTrue(quiet.isEmpty()); assertEquals("t1", token())
        LoginManager.logoutCallback = game
        // 50007 starts a refresh: the second queued reply answers the refresh request and updates
        // token, uid, age status and end time, while the first caller gets -1 with the
        // request-failed text.
        answer(j(50007)); answer(j(200, """{"uid":"9","token":"t2","ageStatus":2,"expiresTime":1700}"""))
        val refreshed = send(CheckTokenRequest())
        waitFor { "refresh:t2" in game.events }
        assertEquals(listOf("-1:" + app.getString(R.string.request_defeat)), refreshed)
        assertEquals("t2", token()); assertEquals("9", prefs().getString("xqhy_uid", null))
        assertEquals(2, prefs().getInt("xqhy_age_status", -1)); assertEquals(1700000L, prefs().getLong("xqhy_end_time", -1))
        // If the refresh itself fails with the token error, the game gets a second logout, the
        // token is removed and the caller gets exactly one callback.
        answer(j(50007)); answer(j(AccountServer.ERR_TOKEN)); val failed = send()
        waitFor { game.events.count { it == "logout" } == 2 }
        assertEquals(null, token()); assertEquals(1, failed.size)
    }

    @Test
    fun answersAreParsedByStatusAndShape() {
        useMock()
        // An HTTP 500 with a well-formed body reports that body's code and msg.
        answer(j(500), 500); val refused = send()
        waitFor { refused == listOf("500:m") }
        val error = "-2:" + app.getString(R.string.data_error)
        // Bodies that cannot be parsed give -2 with the data-error text, whether the status is 502
        // or 200 and whether or not the request declares a type.
        answer("<html>", 502); val unparsed = send()
        waitFor { unparsed == listOf(error) }
        answer("garbage"); val typed = send(CheckTokenRequest())
        waitFor { typed == listOf(error) }
        answer("garbage"); val plain = send()
        waitFor { plain == listOf(error) }
        // With the mock stopped the connection fails, giving -1 with the request-failed text.
        mock.shutdown(); val lost = send()
        waitFor { lost == listOf("-1:" + app.getString(R.string.request_defeat)) }
    }
}
