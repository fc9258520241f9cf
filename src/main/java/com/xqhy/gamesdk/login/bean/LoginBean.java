package com.xqhy.gamesdk.login.bean;

import java.io.Serializable;

/**
 * A login answer; Serializable because it travels in an Intent to the real-name screen.
 */
public class LoginBean implements Serializable {
    private String uid;
    private String token;
    private String userName;
    private String mobile;
    // 0 not verified, 1 minor, 2 adult
    private Integer ageStatus;
    // In seconds
    private Long expiresTime;
    // 1 for the login that follows a registration (RegisterCallback), 0 otherwise
    private int reigster;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(Integer ageStatus) {
        this.ageStatus = ageStatus;
    }

    public Long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public int getReigster() {
        return reigster;
    }

    public void setReigster(int reigster) {
        this.reigster = reigster;
    }
}
