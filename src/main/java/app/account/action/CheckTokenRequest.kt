package app.account.action

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * user/check_token: checks the X-Token header and answers the account's LoginBean.
 */
class CheckTokenRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/check_token"

    /**
     * Jackson parses the body as this type, so the answer's data arrives as a LoginBean.
     */
    override fun createTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<LoginBean>>() {}
}
