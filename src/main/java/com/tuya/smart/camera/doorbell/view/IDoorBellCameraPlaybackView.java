/*
 * Declares the callbacks a doorbell playback screen implements so playback logic can drive it:
 * calendar days from a map of string keys to string lists, the day text, the time pieces shown on
 * the seek bar, orientation and toolbar visibility, loading and playback-state displays, mute
 * status, toasts and an SD card format dialog.
 */
package com.tuya.smart.camera.doorbell.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface IDoorBellCameraPlaybackView {


    void updateCalender(Map<String, List<String>> dataMap);

    void updateDayText(String daytxt);

    /**
     * 更新PlaybackSeekBar
     *
     * @param list
     */
    void updatePlaybackTimeList(List<TimePieceBean> list);


    /**
     * 获取屏幕状态
     *
     * @return
     */
    boolean isScreenOperatorVisible();


    /**
     * 设置是否全屏
     */
    void fullScreen();


    void startVideoLoading(int value, int maxValue);


    void showPlaybackStart();

    /**
     * 视频播放结束
     */
    void showPlaybackOver();


    void showLoading(int messgae);


    void hideLoading();

    void showNoplaybackUI(String day, boolean isAnima);


    /**
     * 设置喇叭状态
     *
     * @param btSpeakerId
     */
    void setBtMuteStatus(int btSpeakerId);

    void setCurrentDay(String item);


    void showToast(int strId);

    void screenToolBarShow(boolean isShow);

    void portraitScreen();


    void showFormatSDCardDialog();


    /**
     * 显示回放界面
     */
    void showPlaybackUI();
}
