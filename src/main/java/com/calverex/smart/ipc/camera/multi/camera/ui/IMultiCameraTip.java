package com.calverex.smart.ipc.camera.multi.camera.ui;

/**
 * The tip layer of a multi-camera tile: the tile's number and the recording and talking marks.
 */
public interface IMultiCameraTip {
    void setPosition(int position);

    void startRecord();

    void stopRecord();

    void startTalk();

    void stopTalk();

    void onTalkStopped();

    void hide();
}
