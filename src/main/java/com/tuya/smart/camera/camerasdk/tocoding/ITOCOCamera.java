/*
 * Declares the operations of one camera session behind a single object: connecting and
 * disconnecting, live play, two-way talk, recording to a named file, snapshots, mute and config
 * values, and playback by date backed by month and day caches. Implementations keep the state that
 * the is- and get- queries read back.
 */
package com.tuya.smart.camera.camerasdk.tocoding;

import android.view.Surface;

import com.tuya.smart.camera.camerasdk.bean.RecTimePiecesBean;

import java.util.List;
import java.util.Map;

public interface ITOCOCamera {
    boolean isConnect();

    void startTalk();

    void stopTalk();

    void startRecord(String fileName);

    void stopRecord();

    void stopRecordNoCallback();

    void startPlay();

    void stopPlay();

    void mute(int value);

    int getMuteValue();

    void onDestroy();

    int getVideoWidth();

    int getVideoHeight();

    void setSurface(Surface surface);

    void setNoneFlag();

    void setExitFlag();

    boolean isRecording();

    boolean isLive();

    boolean isTalking();

    int getIntercomVolume();

    void setConnectState(boolean isConnect);

    void snapShot(String value);

    void setToco_scale(int width, int height);

    void connect();

    void disconnect();

    void startPlayRec(String date, String filename);

    void stopPlayRec();

    void setConfig(String item, int config);

    int getConfig(int item);

    void getRecDateList();

    void getRecDayList(String date);

    boolean isPlayback();

    /**
     * The month cache maps a String key to String lists, while the day cache below maps to
     * RecTimePiecesBean lists.
     */
    Map<String, List<String>> getPlaybackDataMonthCache();

    Map<String, List<RecTimePiecesBean>> getPlaybackDataDayCache();

    boolean checkRecDateCache(String date);

    void disconnectOnlyP2P();
}
