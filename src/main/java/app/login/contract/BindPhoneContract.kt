/*
 * The presenter submits a phone and code; the view hears success.
 */
package app.login.contract

interface BindPhoneContract {
    fun bindPhone(phone: String, code: String)
}

interface BindPhoneView {
    fun onBindSuccess()
}
