/*
 * Plain bean: decoding a guest-login answer fills the account name and password through the
 * setters, and the getters read them back.
 */
package com.xqhy.gamesdk.login.bean;

/**
 * A guest account the server has just created.
 */
public class TouristAccountBean {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
