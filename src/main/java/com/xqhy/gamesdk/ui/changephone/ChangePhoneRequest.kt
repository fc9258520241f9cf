package com.xqhy.gamesdk.ui.changephone

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * user/change_phone: code (sent to the saved phone), new_phone, new_code;
 * the account is the one of the X-Token header.
 */
class ChangePhoneRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/change_phone"

    /**
     * No type reference, because a successful answer carries no data.
     */
    override fun createTypeReference(): TypeReference<*>? = null
}
