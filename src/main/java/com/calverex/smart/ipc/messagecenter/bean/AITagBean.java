package com.calverex.smart.ipc.messagecenter.bean;

/**
 * An AI tag of a camera's messages (a kind of thing the camera recognised); its code filters the
 * message list.
 */
public class AITagBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
