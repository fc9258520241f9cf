/*
 * Runs the whole app under Robolectric against a local AccountServer. The server listens on the
 * port of the configured server URL and uses the configured sign key, then AppActivity is set up.
 * For ten seconds the main looper is drained and each newly started activity is built from its
 * intent. Afterwards the last screen's visible text and the latest toast are printed, and the
 * server is stopped even if a step throws.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: Robolectric plays the phone that hosts the game. It starts the stand-in
 * account server at the settings' URL, launches AppActivity, follows every screen that opens and
 * prints what the last one shows. Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri url = Uri.parse(app.getString(com.xqhy.gamesdk.R.string.sdk_server_url));
        AccountServer server = new AccountServer(app.getString(com.xqhy.gamesdk.R.string.sdk_sign_key));
        // Only the port is taken from the URL; a URL without one gives -1.
        server.start(url.getPort());
        try {
            Activity screen = Robolectric.buildActivity(AppActivity.class).setup().get();
            // A fixed ten-second window: only the clock ends the loop, even after the screens stop
            // changing.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                // Idling runs posted work, such as the login popup task, before the
                // started-activity queue is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    // setup() takes the new activity through its lifecycle to resumed, so it can
                    // start the next screen in turn.
                    screen = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    System.out.println("opened: " + screen.getClass().getSimpleName());
                } else {
                    // Sleeps only when nothing opened, giving other threads time to post their
                    // results.
                    Thread.sleep(100);
                }
            }
            System.out.println("screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint: an empty EditText with hint "phone" prints "EditText: (phone)",
            // and an empty view with no hint prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": (" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
