/*
 * Contract for a camera video model with playback and download by serial and time, pause, resume
 * of a download, stream stop, state queries, an IOTC listener, and download or deletion of stored
 * videos by id. The host screen drives it through the onResume, onDestroy and release lifecycle
 * hooks.
 */
package com.tuya.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.util.List;

import unnamed.VideoPlayback;

public interface ICameraVideoPlayModel {
    void onResume();

    void onDestroy();

    void release();

    boolean isDownloading();

    boolean isPlaying();

    VideoPlayback.PlayState getPlayState();

    void stopStream();

    void pausePlay();

    void resumeDownload();

    void playVideo(String sn,int formatStreamType,String time);

    void downloadFile(String sn, String time);

    void startPlayback();

    void stopPlayback();

    void registerListener(IRegistorIOTCListener listener);

    void downloadVideo(String uuId, String localPath);

    void deleteVideos(List<String> uuIds);

}
