/*
 * Pairs a text string with a keepSession flag; the flag defaults to false and the text to null
 * until the setters run.
 */
package com.tuya.smart.home.sdk.bean;

public class VoiceCommandBean {
    private String dmText;
    private boolean keepSession;

    public VoiceCommandBean() {
    }

    public String getDmText() {
        return this.dmText;
    }

    public boolean isKeepSession() {
        return this.keepSession;
    }

    public void setDmText(String dmText) {
        this.dmText = dmText;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }
}
