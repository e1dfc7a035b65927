/*
 * Unlike IVideoEditModel, this interface extends no base interface. Its screen-facing steps, such
 * as selectVideoEffect and fetchOverlayAudioList, take no callback, unlike the model's matching
 * calls.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

import android.content.Context;

/**
 * The video editing screen's presenter: applies a video effect to the clip, or takes it off,
 * exports the edited clip, and sets the overlay audio and the two audio tracks.
 */
public interface IVideoEditPresenter {

    void startVideo(String videoPath);

    void stopVideo();

    void pauseVideo();

    void selectVideoEffect(Context context, VideoEffectType type);

    void removeVideoEffect();

    /**
     * Has the same signature as IVideoEditModel.editVideo, so the presenter can pass the call
     * through along with its callbacks.
     */
    void editVideo(Context context, boolean isSelectEffect, String srcVideoPath, String targetVideoPath, VideoEffectType type,
                   VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback);

    void cancelEditVideo();

    void downloadVideo(Context context, String targetVideoPath, String downloadedFilePath);

    void createCacheDir(Context context);

    boolean hasOriginAudio();

    void fetchOverlayAudioList();

    /**
     * Takes a VideoEditOperationCallback, as the model's downloadFile does, unlike the other
     * presenter actions.
     */
    void downloadOverlayAudio(Context context, String downloadUrl, String targetFile, VideoEditOperationCallback callback);

    void setOriginAudioVolume(float originAudioVolume);

    void setOverlayAudioVolume(float overlayAudioVolume);

    float getOriginAudioVolume();

    float getOverlayAudioVolume();

    /**
     * Takes a name along with the path, which the model's setOverlayAudioFilePath does not.
     */
    void setOverlayAudioFilePath(String audioPath, String audioName);

    String getOverlayAudioCache();

    String getVideoCache();

    void setOriginVideoData(String videoData);

    boolean isEnableOriginAudio();

    boolean isEnableOverlayAudio();

    void enableOriginAudio(boolean enable);

    void enableOverlayAudio(boolean enable);

    void closeOverlayAudio();

    void setStockId(long stockId);

    long getStockId();

    /**
     * Offers only a setter here, although the model also has a getter for the timestamp.
     */
    void setEnterPageTimestamp(long timestamp);

    void setHomeId(String homeId);

    String getHomeId();
}
