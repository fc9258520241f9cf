/*
 * Opens ForGetPasswordActivity when clicked, using the given PasswordLoginActivity both as the
 * Intent's context and as the activity that starts it.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;

import com.xqhy.gamesdk.login.view.PasswordLoginActivity;
import com.xqhy.gamesdk.ui.forgetpssword.ForGetPasswordActivity;

public final class ForgetPasswordClickListener implements View.OnClickListener {

    public final PasswordLoginActivity activity;

    public ForgetPasswordClickListener(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ForGetPasswordActivity.class));
    }
}
