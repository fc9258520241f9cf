/*
 * Shows or hides the password field of PasswordLoginActivity as the toggle changes: checked shows
 * plain text, unchecked masks it.
 */
package app.login.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.xqhy.gamesdk.login.view.PasswordLoginActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final PasswordLoginActivity activity;

    public PasswordVisibilityListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.getEtPassword().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.getEtPassword().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor after the last character, e.g. at index 8 for an 8-character password,
        // so typing resumes at the end after the switch.
        activity.getEtPassword().setSelection(activity.getEtPassword().getText().length());
    }
}
