package com.tuya.smart.camera.view;

/**
 * Receives a picture path to load, or that path with an int error code.
 */
public interface IDoorBellView {
    void loadPicture(String path);

    void errorPictureStatue(String path,int errorCode);
}
