/*
 * WebView whose constructor, on API 21 and 22 only, swaps the given context for one created from a
 * new default Configuration; on other versions it passes the context through unchanged.
 */
package app.ui.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

public class ConfigWebView extends WebView {

    public ConfigWebView(Context context) {
        super(wrapContext(context));
    }

    // Android 5.x 上改用基于新 Configuration 创建的上下文
    public static Context wrapContext(Context context) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP && sdkVersion < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
