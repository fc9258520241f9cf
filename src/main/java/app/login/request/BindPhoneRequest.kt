package app.login.request

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * user/bind_phone: phone, code, uid, token; answers no data.
 */
class BindPhoneRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/bind_phone"

    /**
     * No type reference: the answer carries no data to parse.
     */
    override fun createTypeReference(): TypeReference<*>? = null
}
