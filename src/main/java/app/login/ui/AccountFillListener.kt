/*
 * Reacts to the account dropdown: choosing an entry fills both fields with the cursor placed at
 * the end and closes the list, and removing the last entry hides the toggle.
 */
package app.login.ui

import android.view.View
import app.login.contract.AccountLoginContract2
import com.xqhy.gamesdk.login.view.PasswordLoginActivity

class AccountFillListener(val activity: PasswordLoginActivity) : AccountAdapter.OnAccountActionListener {
    override fun onAccountChosen(loginAccount: String, loginPassword: String) {
        activity.etAccount.setText(loginAccount)
        activity.etAccount.setSelection(loginAccount.length)
        activity.etPassword.setText(loginPassword)
        activity.etPassword.setSelection(loginPassword.length)
        activity.hideDropdown()
    }

    /**
     * The toggle hides only when the adapter reports no items and the presenter's list is empty
     * too; for example itemCount 0 with one account still in getAccounts keeps it visible.
     */
    override fun onAccountRemoved(itemCount: Int) {
        if (itemCount <= 0 && (activity.mPresenter as AccountLoginContract2).getAccounts().size <= 0) {
            activity.dropdownToggle.visibility = View.GONE
            activity.dropdownToggle.isChecked = false
            activity.hideDropdown()
        }
    }
}
