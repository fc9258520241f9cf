package sdk.core

import app.account.store.AccountStore
import app.network.request.ApiRequest
import com.fasterxml.jackson.core.type.TypeReference

/**
 * sms/send: phone; answers no data.
 */
class SmsRequest : ApiRequest<Any>() {
    // The phone saved at login
    var phone: String = AccountStore.getPhone()

    override fun getUrl(): String = "sms/send"

    /**
     * Null type reference: sms/send answers no data.
     */
    override fun createTypeReference(): TypeReference<*>? = null
}
