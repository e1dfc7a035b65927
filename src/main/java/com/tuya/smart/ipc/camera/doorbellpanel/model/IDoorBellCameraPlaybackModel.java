/*
 * Declares the playback model for a doorbell camera, typed by the bound camera view. It starts,
 * pauses, resumes, stops and seeks recorded pieces, lists them by day, and queries or formats the
 * SD card.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface IDoorBellCameraPlaybackModel<T> extends IPanelModel {
    public void generateCameraView(T cameraView);

    public void startPlayback(TimePieceBean timePiece);

    public void stopPlayback();

    public void resumePlayback();

    public void pausePlayback();

    public List<TimePieceBean> getTimePiecesByDay(String day);

    public void seekToTime(int startTime, int endTime);

    public String getDayKey();

    public int stateSDCard();

    public void formatSDCard();

    public void connect();

    /**
     * Unlike seekToTime, it also takes a play time besides the start and end.
     */
    public void seekPlayback(int startTime, int endTime, int playTime);

    public void getMuteValue();

    public boolean isMuting();

    public Map<String, List<String>> getTimePieceMap();
}
