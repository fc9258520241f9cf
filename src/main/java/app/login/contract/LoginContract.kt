/*
 * Phone and code login on the presenter side; success reaches the view.
 */
package app.login.contract

interface LoginContract {
    fun loginByPhone(phone: String, code: String)
}

interface LoginView {
    fun onLoginSuccess()
}
