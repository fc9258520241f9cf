package sdk.util;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import sdk.core.LoginManager;

/**
 * Toasts, on the SDK's context unless one is given, and small conversions.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(LoginManager.getContext(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId) {
        Toast.makeText(LoginManager.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast, for messages with more to read.
     */
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * LoginManager.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes Base64 text, as the token arrives from the clipboard and the box's broadcast.
     */
    public static String decode(String base64) {
        // Base64.DEFAULT accepts line breaks, and the bytes are read as UTF-8. Input that is not
        // Base64 throws IllegalArgumentException.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
