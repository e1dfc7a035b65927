/*
 * Mutable holder for four strings and one int with a no-argument constructor and a plain getter
 * and setter per field. The string fields start null and state starts at 0 until set, so a 0 from
 * getState may simply mean the setter never ran.
 */
package com.calverex.smart.login.captcha.bean;

public class SupportBean {
    private String apiServer;
    private int state;
    private String verifyAppKey;
    private String verifyId;
    private String verifyToken;

    public SupportBean() {
    }

    public String getApiServer() {
        return apiServer;
    }

    public int getState() {
        return state;
    }

    public String getVerifyAppKey() {
        return verifyAppKey;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVerifyAppKey(String verifyAppKey) {
        this.verifyAppKey = verifyAppKey;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
