/*
 * Keeps at most one modal spinner dialog in a static field. show first closes any earlier dialog,
 * then builds an untitled, transparent dialog around a ProgressBar.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One loading spinner at a time, shown while a request runs.
 */
public class LoadingHelper {

    private static Dialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss do nothing and releases the dialog and
            // its Context.
            dialog = null;
        }
    }
}
