package com.tuya.camera.bean;

/**
 * A camera's cloud video from a start time: its playlist (m3u8, as the cloud gives it) and the
 * local file the player reads it from (path, set by the page's model).
 */
public class VideoBean {
    private String m3u8;
    private String path;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
