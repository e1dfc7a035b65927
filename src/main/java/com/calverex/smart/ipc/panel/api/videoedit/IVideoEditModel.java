/*
 * Holds the editing session's state through paired getters and setters, and runs the slow steps
 * (fetchModel, fetchOverlayAudioList, downloadFile, editVideo), whose results arrive through
 * VideoEditOperationCallback. createCacheDir takes a Context, while the three cache getters take
 * none and return plain Strings.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

/**
 * The video editing screen's state and work: the clip's file for each effect (the source under
 * VIDEO_EFFECT_TYPE_NONE), the effect's model (fetched from the time album's file list, downloaded
 * into the model cache), the conversion, the overlay audio list and the two audio tracks.
 */
public interface IVideoEditModel extends IBaseModel {

    void createCacheDir(Context context);

    String getVideoCache();

    String getModelCache();

    String getOverlayAudioCache();

    void setOriginVideoData(String videoData);

    boolean hasOriginAudio();

    /**
     * Keeps one path per VideoEffectType, so each effect's clip can be looked up by its type.
     */
    String getVideoFilePathByType(VideoEffectType type);

    void putVideoFilePathByType(VideoEffectType type, String path);

    VideoEffectType getCurrentVideoEffectType();

    void setCurrentVideoEffectType(VideoEffectType type);

    String getCurrentPlayingVideoPath();

    void setCurrentPlayingVideoPath(String path);

    String getCurrentModelPath();

    void setCurrentModelPath(String path);

    String getCurrentModelName();

    void setCurrentModelName(String name);

    String getCurrentModelDownloadUrl();

    void setCurrentModelDownloadUrl(String url);

    /**
     * The result reaches onSuccess as a plain Object, so the caller has to cast it.
     */
    void fetchModel(VideoEditOperationCallback callback);

    void fetchOverlayAudioList(VideoEditOperationCallback callback);

    /**
     * Takes both the URL and the target file, so the caller picks where the download lands.
     */
    void downloadFile(Context context, String downloadUrl, String targetFile, VideoEditOperationCallback callback);

    /**
     * Takes two callbacks: progress goes through VideoEditProgressCallback, and the outcome goes
     * through VideoEditOperationCallback.
     */
    void editVideo(Context context, boolean isSelectEffect, String srcVideoPath, String targetVideoPath, VideoEffectType type,
                   VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback);

    void cancelEditVideo();

    String getOverlayAudioFilePath();

    void setOverlayAudioFilePath(String path);

    /**
     * The original and overlay tracks each keep their own enable flag and float volume, set one by
     * one.
     */
    boolean isEnableOriginAudio();

    void enableOriginAudio(boolean enable);

    boolean isEnableOverlayAudio();

    void enableOverlayAudio(boolean enable);

    float getOriginAudioVolume();

    void setOriginAudioVolume(float volume);

    float getOverlayAudioVolume();

    void setOverlayAudioVolume(float volume);

    /**
     * The stock id, the enter page timestamp and the home id are stored here with the session
     * state; they are not used by any of the model's own calls.
     */
    long getStockId();

    void setStockId(long stockId);

    long getEnterPageTimestamp();

    void setEnterPageTimestamp(long timestamp);

    String getHomeId();

    void setHomeId(String homeId);
}
