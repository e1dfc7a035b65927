/*
 * Mutable holder for five string values with a no-argument constructor and a getter and setter for
 * each field. Every field stays null until its setter runs, and the accessors store and return
 * values without checking them, so callers must handle null or empty strings themselves.
 */
package com.calverex.smart.login.captcha.bean;

public class AppInitConfigBean {
    private String apiServer;
    private String challenge;
    private String sid;
    private String verifyId;
    private String verifyUniqueCode;

    public AppInitConfigBean() {
    }

    public String getApiServer() {
        return apiServer;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getSid() {
        return sid;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public String getVerifyUniqueCode() {
        return verifyUniqueCode;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public void setVerifyUniqueCode(String verifyUniqueCode) {
        this.verifyUniqueCode = verifyUniqueCode;
    }
}
