package com.tuya.smart.camera.camerasdk.bean;

/** A day that has recordings on the camera's storage card, as the TOCO player lists them: its folder ("yyyyMMdd"). */
public class DatePiece {
    private String folder;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
