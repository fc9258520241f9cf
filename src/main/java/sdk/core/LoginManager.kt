/*
 * Holds the SDK's login state in one singleton. init stores the context, builds the HTTP client
 * with the saved token as a header, and registers the box login receiver. Login results go to
 * every registered ILoginCallback, and a success with ageStatus 0 opens RealNameActivity.
 * restoreLoginFromClipboard and startAutoLogin both lead into AutoLoginActivity. init must run
 * first, because most methods read mContext.
 */
package sdk.core

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import sdk.util.ToastUtils
import app.account.store.AccountStore
import app.network.http.HeaderInterceptor
import app.network.http.RequestManager
import app.network.request.ApiConfig
import app.receiver.LoginBroadcastReceiver
import com.xqhy.gamesdk.callback.IIdentificationCallback
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.login.view.AutoLoginActivity
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object LoginManager {
  /**
   * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mContext: Context
  @JvmField
  val loginCallbacks = ArrayList<ILoginCallback>()

  @JvmField
  var logoutCallback: ILogoutCallback? = null

  @JvmField
  var refreshTokenCallback: RefreshTokenCallback? = null

  @JvmField
  var identificationCallback: IIdentificationCallback? = null

  init {
    // 仅创建实例，不保留引用
    LoginBroadcastReceiver()
  }

  // 初始化SDK：网络请求与盒子登录广播
  fun init(context: Context) {
    mContext = context
    // mContext must be assigned first because getAuthHeaders reads it. The token is read only
    // here, so the interceptor starts with the token that was saved when init ran.
    RequestManager.headerInterceptor = HeaderInterceptor(getAuthHeaders().toMutableMap())
    RequestManager.okHttpClient = OkHttpClient.Builder().addInterceptor(RequestManager.headerInterceptor).build()
    // 回调在主线程执行
    val mainHandler = Handler(Looper.getMainLooper())
    // Retrofit callbacks are posted to the main looper, so result handlers run on the main thread.
    RequestManager.retrofit = Retrofit.Builder().baseUrl(ApiConfig.baseUrl).client(RequestManager.okHttpClient)
      .callbackExecutor { mainHandler.post(it) }.build()
    val filter = IntentFilter("996_BOX_LOGIN")
    // From Android 13, a receiver registered at runtime must declare whether it is exported. Here
    // it is exported, so broadcasts from other apps can reach it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(LoginBroadcastReceiver(), filter, Context.RECEIVER_EXPORTED)
    } else {
      context.registerReceiver(LoginBroadcastReceiver(), filter)
    }
  }

  // 从剪切板读取登录信息并自动登录
  fun restoreLoginFromClipboard(activity: Activity, callback: ILoginCallback): Boolean {
    // 读文案
    val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData? = clipboard.getPrimaryClip()
    // A missing clip, a clip with no text, or empty text all return false without touching
    // storage.
    var text = clip?.getItemAt(0)?.text?.toString() ?: ""
    if (text.isEmpty()) {
      return false
    }
    // 恢复到缓存
    text = ToastUtils.decode(text)
    // The decoded text is stored as the token before the clipboard is cleared, so a failure to
    // clear does not stop the save.
    AccountStore.saveToken(text)
    // 清空剪切板
    try {
      // Clearing stops the same text from being restored again on the next call. Failures are
      // ignored, so the auto login still proceeds.
      clipboard.setPrimaryClip(ClipData.newPlainText("data", ""))
    } catch (e: Exception) {
      // ignore
    }
    // 直接自动登录
    startAutoLogin(activity, callback)
    return true
  }

  fun getAuthHeaders(): Map<String, String> {
    val sp = getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
    // An absent key returns the given default instead of null, so the !! below does not throw when
    // nothing is saved.
    val token = sp.getString("X-Token", "")
    return mutableMapOf(
      "X-Token" to token!!,
    )
  }

  // sdk使用的context
  @JvmStatic
  fun getContext(): Context {
    return mContext
  }

  fun notifyLoginDefeat(code: Int, msg: String) {
    loginCallbacks.forEach {
      it.loginDefeat(code, msg)
    }
  }

  /**
   * 登录成功数据处理
   * @param data LoginBean
   */
  fun notifyLoginSuccess(data: LoginBean) {
    loginCallbacks.forEach {
      it.loginSuccess(data)
    }
    val age = data.ageStatus
    if (age != null) {
      // Only ageStatus 0 starts the real-name flow; null or any other value ends after the
      // callbacks are notified. An expiresTime of 0 shows the daily-limit toast, and any other
      // value shows the not-real-name message. Both cases then open RealNameActivity with the
      // login data.
      if (age == 0) {
        if (data.expiresTime == 0L) {
          ToastUtils.showToast("当日已达到3小时，请实名认证后继续游戏")

        } else {
          ToastUtils.showMessage(
            mContext, mContext.getString(
              ResourceHelper.getStringId("your_is_not_real_name")
            )
          )
        }

        //不是实名的话跳转实名界面
        val intent = Intent(mContext, RealNameActivity::class.java)
        intent.putExtra("data", data)
        //如果不是在activity中 则需要加这个
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //跳转
        mContext.startActivity(intent)
      }
    }
  }

  //启动自动登录页面
  fun startAutoLogin(activity: Activity, callback: ILoginCallback) {
    // Registers the callback before the screen starts, so it is already listed when
    // notifyLoginSuccess or notifyLoginDefeat runs.
    loginCallbacks.add(callback)
    activity.startActivity(Intent(activity, AutoLoginActivity::class.java))
  }
}
