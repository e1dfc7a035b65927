package com.calverex.smart.messagepush.api.bean;

/** A watch's sport paused or going on again, told on the SDK's event bus to the sport service. */
public class SportStatusEvent {

    public enum SportStatus {
        PAUSE, CONTINUE
    }

    public String devId;
    public SportStatus statusEnum;

    public SportStatusEvent() {
    }

    public SportStatusEvent(String devId, SportStatus statusEnum) {
        this.devId = devId;
        this.statusEnum = statusEnum;
    }
}
