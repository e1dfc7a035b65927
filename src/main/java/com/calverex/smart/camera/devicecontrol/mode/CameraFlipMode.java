package com.calverex.smart.camera.devicecontrol.mode;

/**
 * How a camera's picture is turned: not at all, or a quarter turn either way (the lists and
 * thumbnails swap their sides for the quarter turns).
 */
public enum CameraFlipMode {
    CLOSE,
    ROTATE90,
    ROTATE270
}
