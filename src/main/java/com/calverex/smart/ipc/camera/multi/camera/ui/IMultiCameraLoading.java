package com.calverex.smart.ipc.camera.multi.camera.ui;

/**
 * The loading layer of a multi-camera tile: shows the camera's status until its first frame is drawn.
 */
public interface IMultiCameraLoading {
    void updateStatus(int status);

    void onRendered();

    void setViewSize(int viewSize);
}
