package com.tuya.camera.bean;

/** The cloud's plain answer to an order change (a cancel): whether it was done. */
public class Result {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
