package com.tuya.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * View callbacks for the doorbell playback page: the day's recorded pieces, the playing state,
 * mute, and the orientation changes.
 */
public interface IDoorBellCameraPlaybackView {
    boolean isScreenOperatorVisible();

    void screenToolBarShow(boolean show);

    void fullScreen();

    void portraitScreen();

    void updateDayText(String dayText);

    void showPlaybackControls();

    void setMuteState(int type);

    void showControls();

    void showTimePieces(List<TimePieceBean> timePieceBeanList);

    void setLoadingState(int state, int id);

    void showVideoEnd();

    void showFormatSDCardDialog();

    void showNoRecords(String tips, boolean isPlan);
}
