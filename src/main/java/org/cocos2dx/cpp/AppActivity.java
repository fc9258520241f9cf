/*
 * Launcher that sets up the SDK and starts a login. onCreate fills ApiConfig from string
 * resources, initialises LoginManager and UMUtil, and registers logout, token-refresh and
 * identification callbacks. It then tries to restore a login from the clipboard and falls back to
 * auto-login. The single loginCallback is shared by both login paths and by the logout handler,
 * which takes it out of loginCallbacks and logs in again with it. appActivity holds the last
 * created instance.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.xqhy.gamesdk.R;
import com.xqhy.gamesdk.callback.IIdentificationCallback;
import com.xqhy.gamesdk.callback.ILoginCallback;
import com.xqhy.gamesdk.callback.ILogoutCallback;
import com.xqhy.gamesdk.callback.RefreshTokenCallback;
import com.xqhy.gamesdk.login.bean.LoginBean;

import account.ui.popup.EdgeDockPopup;
import account.ui.popup.ShowPopupTask;
import app.network.request.ApiConfig;
import sdk.core.LoginManager;

/**
 * The game's launcher activity and the program's start. The Cocos2d-x engine is not rebuilt here:
 * this is a plain Activity standing where the engine's activity was, doing only the SDK's part.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    // UMUtil 以它为上下文
    public static AppActivity appActivity;

    /**
     * Kept in a field so the logout handler can take out and pass back this same instance.
     */
    private final ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void loginSuccess(LoginBean bean) {
            Log.i(TAG, "loginSuccess: " + bean.getUid());
            // 登录成功后显示悬浮logo
            EdgeDockPopup.activity = AppActivity.this;
            View decorView = getWindow().getDecorView();
            // Posting to the decor view runs the popup task on the main thread once the view is
            // attached.
            decorView.post(new ShowPopupTask(EdgeDockPopup.getInstance(), decorView));
        }

        @Override
        public void loginDefeat(int code, String msg) {
            Log.i(TAG, "loginDefeat: " + code + " " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before UMUtil.initSDK runs, since the field's note says UMUtil takes its
        // context from here.
        appActivity = this;
        // ApiConfig is filled before LoginManager.init and before either login call below.
        ApiConfig.baseUrl = getString(R.string.sdk_server_url);
        ApiConfig.appId = getString(R.string.sdk_app_id);
        ApiConfig.gameId = getString(R.string.sdk_game_id);
        ApiConfig.promoteId = getString(R.string.sdk_promote_id);
        ApiConfig.signKey = getString(R.string.sdk_sign_key);
        LoginManager.INSTANCE.init(getApplicationContext());
        UMUtil.initSDK();

        LoginManager.logoutCallback = new ILogoutCallback() {
            @Override
            public void logout() {
                Log.i(TAG, "logout");
                // 注销后隐藏悬浮logo并重新登录
                if (EdgeDockPopup.instance != null) {
                    EdgeDockPopup.instance.hideAll();
                }
                LoginManager.loginCallbacks.remove(loginCallback);
                LoginManager.INSTANCE.startAutoLogin(AppActivity.this, loginCallback);
            }
        };
        LoginManager.refreshTokenCallback = new RefreshTokenCallback() {
            @Override
            public void refreshCallback(LoginBean bean) {
                Log.i(TAG, "refreshCallback: " + bean.getUid());
            }
        };
        LoginManager.identificationCallback = new IIdentificationCallback() {
            @Override
            public void identificationSuccess(int ageStatus) {
                Log.i(TAG, "identificationSuccess: " + ageStatus);
            }
        };

        // Auto-login starts only when restoreLoginFromClipboard returns false, so just one of the
        // two paths is started here with loginCallback.
        if (!LoginManager.INSTANCE.restoreLoginFromClipboard(this, loginCallback)) {
            LoginManager.INSTANCE.startAutoLogin(this, loginCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtil.onPause();
    }
}
