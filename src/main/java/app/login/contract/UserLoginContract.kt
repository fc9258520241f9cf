/*
 * Presenter operation for login with an account name and password.
 */
package app.login.contract

interface UserLoginContract {
    fun login(account: String, password: String)
}
