package com.xqhy.gamesdk.ui.forgetpssword

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * user/reset_password_question: username, question, answer, password (the new one).
 */
class ResetPwdByQuestionRequest : ApiRequest<Any>() {
    override fun getUrl(): String = "user/reset_password_question"

    /**
     * Null type reference: the reset's answer carries no data to read.
     */
    override fun createTypeReference(): TypeReference<*>? = null
}
