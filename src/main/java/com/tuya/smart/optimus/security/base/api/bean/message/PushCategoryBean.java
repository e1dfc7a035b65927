/*
 * Holds one int value for each delivery channel: SMS, voice call, push and email. The setters
 * store any int without a range check, and each value is 0 until set.
 */
package com.tuya.smart.optimus.security.base.api.bean.message;

public class PushCategoryBean {

    private int sms;
    private int voicecall;
    private int push;
    private int email;

    public int getSms() {
        return sms;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }

    public int getVoicecall() {
        return voicecall;
    }

    public void setVoicecall(int voicecall) {
        this.voicecall = voicecall;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }
}
