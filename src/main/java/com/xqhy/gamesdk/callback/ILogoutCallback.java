package com.xqhy.gamesdk.callback;

/**
 * Set by the game: told when the session ends.
 */
public interface ILogoutCallback {
    void logout();
}
