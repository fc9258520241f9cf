package com.xqhy.gamesdk.ui.realname

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/real_name: real_name, id_card for the account of the X-Token header; answers a LoginBean
 * whose ageStatus is 1 (minor) or 2 (adult).
 */
class RealNameRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/real_name"

    /**
     * Unlike the other requests, the answer is parsed as ResponseBean<LoginBean>, so the callback
     * can read ageStatus.
     */
    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<LoginBean>>() {}
}
