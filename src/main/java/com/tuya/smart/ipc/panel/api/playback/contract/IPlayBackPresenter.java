package com.tuya.smart.ipc.panel.api.playback.contract;

import android.content.Context;
import android.content.res.Configuration;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

/**
 * The older playback panel's presenter (the black panel's SD-card playback page): the newest
 * playback presenter's contract in the names the older page calls, with the page's own state that
 * it keeps (orientation, the selection of a stretch to download).
 */
public interface IPlayBackPresenter extends com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter {

    String getDeviceId();

    boolean isDeviceAvailable();

    /** The day (yyyy-MM-dd) the playback starts on, or empty for the calendar's day. */
    String initPlayback(int startTime, boolean destroyCamera);

    boolean isConnecting();

    boolean isBusy();

    boolean isPortrait();

    void onConfigurationChanged(Configuration newConfig);

    /** A pad page turned to its landscape (true) or portrait form without a configuration change. */
    void fakeConfigurationChanged(boolean landscape);

    void setSelectMode(boolean selectMode);

    void queryRecordDaysByMonth(boolean showCalendar, int year, int month);

    void queryRecordsByDay(String day, boolean keepCloudMode);

    void playTimePiece(TimePieceBean timePiece);

    void playOrPause();

    void retryConnect();

    void toggleMute();

    void switchPlaySpeed();

    void startRecord(Context context);

    void stopRecord(boolean isSubmitTask);

    void snapshot(Context context);

    void cancelDownload();

    void deleteRecordsOfDay();

    void formatSDCard();
}
