/*
 * Contract for a playback camera screen, which is driven like the live panel. It adds a refresh of
 * the recorded time list, calendar marks supplied as a map of string keys to string lists, and the
 * selected day. Its showLoading takes an int argument, unlike the live panel's.
 */
package com.tuya.smart.camera.toco.view;

import android.view.Surface;

import java.util.List;
import java.util.Map;

public interface ICameraPlaybackView {
    void showToast(int resId);

    void showToast(String value);

    void landscapeScreen();

    void protraitScreen();

    Surface getSurface();

    boolean isFront();

    void screenToolBarShow(boolean isShow);

    boolean isScreenOperatorVisible();

    void updatePlaybackTimeList();

    void startVideoLoading(int value);

    void showLoading(int value);

    void hideLoading();

    void startErrorVideoLoading(int value);

    void setBtMuteStatus(int status);

    void updateCalender(Map<String, List<String>> map);

    void setCurrentDay(String day);

    void stopVideoLoading();
}
