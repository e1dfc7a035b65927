package com.tuya.smart.camera.view;

/**
 * Single callback that starts video for the given device id.
 */
public interface IIPCView {
    void startVideo(String devId);
}
