package app.login.request

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.TouristAccountBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/guest: creates a guest account and answers its name and password.
 */
class TouristLoginRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/guest"

    /**
     * Answers a TouristAccountBean, not a LoginBean, unlike the login requests.
     */
    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<TouristAccountBean>>() {}
}
