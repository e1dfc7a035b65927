/*
 * Mutable holder for three string values with a no-argument constructor and a plain getter and
 * setter per field. Fields are null until set, and nothing validates or links them.
 */
package com.calverex.smart.login.captcha.bean;

public class ClickPassBean {
    private String challenge;
    private String validate;
    private String verifyId;

    public ClickPassBean() {
    }

    public String getChallenge() {
        return challenge;
    }

    public String getValidate() {
        return validate;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }
}
