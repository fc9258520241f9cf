package com.xqhy.gamesdk.ui.changequestion

import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * user/change_question: password, old_question, old_answer, new_question, new_answer;
 * the account is the one of the X-Token header.
 */
class ChangeQuestionRequest : ApiRequest<Any>() {
    /**
     * Null type reference, as for the other requests whose answer has no data to read.
     */
    override fun getUrl(): String = "user/change_question"

    override fun createTypeReference(): TypeReference<*>? = null
}
