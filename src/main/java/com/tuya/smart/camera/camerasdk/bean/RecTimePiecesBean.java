package com.tuya.smart.camera.camerasdk.bean;

/**
 * One recording of a day on the camera's storage card, as the TOCO player lists them (JSON): its
 * start time (file, "HHmmss"), its length in seconds (last) and its kind (type: 0 recorded by hand,
 * 1 a doorbell press, 2 a motion).
 */
public class RecTimePiecesBean {
    private String file;
    private int last;
    private int type;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
