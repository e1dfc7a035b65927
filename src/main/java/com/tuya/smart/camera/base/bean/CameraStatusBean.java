package com.tuya.smart.camera.base.bean;

/** A camera of the older panels that is open now: whether its stream plays. */
public class CameraStatusBean {
    private final String devId;
    private boolean playing;

    public CameraStatusBean(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
