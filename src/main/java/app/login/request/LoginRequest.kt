package app.login.request

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/login: username and password, or phone and code; answers a LoginBean.
 */
class LoginRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/login"

    /**
     * Password login and phone-code login share this endpoint and both answer a LoginBean.
     */
    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<LoginBean>>() {}
}
