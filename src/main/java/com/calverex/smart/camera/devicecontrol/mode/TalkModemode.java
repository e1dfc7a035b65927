/*
 * Pairs the double and single talk modes with the string values "1" and "0".
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum TalkModemode {
    DOUBLE("1"),SINGLE("0");

    private String talkValue;

    TalkModemode(String talkValue) {
        this.talkValue = talkValue;
    }

    public String getTalkValue() {
        return talkValue;
    }
}
