/*
 * Presenter operations for account and password login, plus the view's argument Bundle.
 */
package app.login.contract

import android.os.Bundle

interface AccountLoginContract {
    fun loginByAccount(account: String, password: String)
    fun getAccount(): String?
    fun getPassword(): String?
    fun init()
}

interface AccountLoginView {
    fun getArguments(): Bundle?
}
