/*
 * Handles the response to a verification-code request. Success shows a toast and starts a new
 * SendCodeTimer with 60000 and 1000; failure shows the server message.
 */
package sdk.core

import android.widget.TextView
import sdk.util.ToastUtils
import app.network.request.ApiRequest
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * 获取验证码回调
 * @property textView 显示倒计时
 */
class CodeSendCallback(val textView: TextView?) :
    ApiRequest.ResultCallback<Any>() {

    override fun onSuccess(data: Any) {
        ToastUtils.showToastRes(ResourceHelper.getStringId("code_send_success"))
        val timer = SendCodeTimer(this, 60000, 1000)
        timer.start()
    }

    override fun onError(data: ResponseBean<*>?) {
        // The toast appears only when textView and its context are non-null; a null message shows
        // an empty toast.
        textView?.context?.let {
            ToastUtils.showToast(data?.msg ?: "")
        }
    }
}
