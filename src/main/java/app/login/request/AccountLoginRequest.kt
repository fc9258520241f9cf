/*
 * Binds the account-login endpoint to the type its answer decodes to: a ResponseBean holding a
 * LoginBean, kept by an anonymous TypeReference so the generic argument survives erasure.
 */
package app.login.request

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/account_login: username, password [, type]; answers a LoginBean.
 */
class AccountLoginRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/account_login"

    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<LoginBean>>() {}
}
