/*
 * Presenter and view sides of password login with saved accounts: the presenter loads
 * AccountEntity rows, and the view shows, fills and resets fields.
 */
package app.login.contract

import app.account.entity.AccountEntity

interface AccountLoginContract2 {
    fun login(account: String, password: String)
    fun initCallbacks()
    fun loginAsTourist()
    fun getAccounts(): MutableList<AccountEntity>
    fun loadSavedAccounts()
}

interface AccountLoginView2 {
    fun showAccountEntry(show: Boolean)
    fun hideProgress()
    fun fillAccount(account: String, password: String)
    fun resetView()
}
