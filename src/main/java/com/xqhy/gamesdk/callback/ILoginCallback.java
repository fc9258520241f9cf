package com.xqhy.gamesdk.callback;

import com.xqhy.gamesdk.login.bean.LoginBean;

/**
 * Set by the game: told of every login and every failed login.
 */
public interface ILoginCallback {
    void loginSuccess(LoginBean data);

    void loginDefeat(int code, String msg);
}
