/*
 * Shows or hides the account popup as the dropdown toggle changes state.
 */
package app.login.ui

import android.widget.CompoundButton
import com.xqhy.gamesdk.login.view.PasswordLoginActivity

/**
 * 账号下拉按钮的点击事件
 */
class DropdownToggleListener(private val activity: PasswordLoginActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Anchored under the account field with no offset; if dropdownWindow is null, checking
            // the toggle does nothing.
            activity.dropdownWindow?.showAsDropDown(
                activity.etAccount,
                0,
                0
            )
        } else {
            activity.hideDropdown()
        }
    }
}
