package com.pelmetia.sdk.qudao;

// The channel's answer to a login: the channel appid, the user's uid and token
public class LoginInfo {
    private String appid;
    private String uid;
    private String token;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * SYSDK passes this token to the game as the login session.
     */
    public String getToken() {
        return token;
    }
}
