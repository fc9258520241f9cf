/*
 * Presenter operation that registers an account from a phone and its code.
 */
package app.login.contract

interface RegisterContract {
    fun registerByPhone(phone: String, code: String)
}
