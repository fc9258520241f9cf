package com.xqhy.gamesdk.ui.changepassword

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * user/change_password: password, new_password;
 * the account is the one of the X-Token header.
 */
class ChangePasswordRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/change_password"

    /**
     * No type reference, because a successful answer carries no data.
     */
    override fun createTypeReference(): TypeReference<*>? = null
}
