/*
 * Registration call whose answer decodes as ResponseBean<LoginBean>; the anonymous TypeReference
 * subclass keeps that full generic type at runtime for Jackson.
 */
package app.login.request

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/register: phone, code; answers the new account's LoginBean.
 */
class RegisterRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/register"

    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<LoginBean>>() {}
}
