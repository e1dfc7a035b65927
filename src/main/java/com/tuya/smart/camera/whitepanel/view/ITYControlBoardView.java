/*
 * Lets a presenter drive the control board: open local media or motion settings, switch pages,
 * toggle controls and reload lists.
 */
package com.tuya.smart.camera.whitepanel.view;

public interface ITYControlBoardView {

    void openLocalVideoPhoto(String devId);

    void openMotionSetting(String devId);

    void showFirstPage();

    void setControlsEnabled(boolean enable);

    void refreshPlaybackList();

    void refreshPreviewList();

    void showSecondPage();
}
