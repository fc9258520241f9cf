/*
 * Handles the result of a real-name verification request for RealNameActivity. On success it saves
 * the age status, notifies the identification callback, shows a toast and closes the screen; on
 * failure it only shows a toast.
 */
package realname.ui.callbacks

import android.content.Context
import app.network.request.ApiRequest
import sdk.util.ToastUtils
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import sdk.core.LoginManager
import sdk.core.ResourceHelper

/**
 * 实名回调
 * @property activity RealNameActivity
 * @see ApiRequest.ResultCallback
 */
open class RealNameResponseCallback(val activity: RealNameActivity) :
    ApiRequest.ResultCallback<Any>() {

    override fun onSuccess(data: Any) {
        val responseBean = data as ResponseBean<*>
        //保存年龄状态
        val ageStatus = (responseBean.data as LoginBean).ageStatus
        val preferences =
            LoginManager.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putInt("xqhy_age_status", ageStatus!!)
        // commit writes synchronously, so the stored status is in place before the callback below
        // runs.
        edit.commit()
        if (null != LoginManager.identificationCallback) {
            LoginManager.identificationCallback!!.identificationSuccess(ageStatus)
        }
        ToastUtils.showToast("实名认证成功")
        activity.finish()
    }

    override fun onError(data: ResponseBean<*>) {
        // Falls back to the request_defeat string resource when the server sends no message.
        ToastUtils.showToast(data.msg ?: LoginManager.getContext().getString(ResourceHelper.getStringId("request_defeat")))
    }
}
