/*
 * Declares a single fetch of a camera cloud video, with the message codes its outcome is sent
 * under.
 */
package com.tuya.camera.model;

public interface IIPCVideoPlayModel {
    static final int MSG_GET_VIDEO_FIALURE = 20000;

    static final int MSG_GET_VDIEO_SUC = 20001;

    void getIPCVideo();
}
