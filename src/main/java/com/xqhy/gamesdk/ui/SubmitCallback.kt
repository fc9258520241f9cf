package com.xqhy.gamesdk.ui

import android.app.Activity
import app.common.LoadingHelper
import app.network.request.ApiRequest
import com.xqhy.gamesdk.network.bean.ResponseBean
import sdk.util.ToastUtils

/**
 * Ends an account screen's submit: hides the loading; on success runs [done], says [successRes]
 * and closes [activity]; on failure shows the server's message and keeps the screen.
 */
class SubmitCallback(
    private val activity: Activity,
    private val successRes: Int,
    private val done: () -> Unit = {}
) : ApiRequest.ResultCallback<Any>() {

    override fun onSuccess(data: Any) {
        // Dismissed first on both paths, so the spinner never outlives the request.
        LoadingHelper.dismiss()
        // Runs before finish, while the screen is still open.
        done()
        ToastUtils.showToast(activity.getString(successRes))
        activity.finish()
    }

    override fun onError(data: ResponseBean<*>) {
        LoadingHelper.dismiss()
        // A null msg shows an empty toast instead of throwing.
        ToastUtils.showToast(data.msg ?: "")
    }
}
