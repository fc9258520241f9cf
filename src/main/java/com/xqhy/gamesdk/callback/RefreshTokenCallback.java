package com.xqhy.gamesdk.callback;

import com.xqhy.gamesdk.login.bean.LoginBean;

/**
 * Set by the game: told when the token has been renewed.
 */
public interface RefreshTokenCallback {
    void refreshCallback(LoginBean data);
}
