/*
 * Callbacks a video playback screen implements so its presenter can show the player, start play,
 * and report download progress or play errors. The presenter can also show toasts by string
 * resource id and per-date counts, set the controller's play or pause state, and close dialogs or
 * the activity.
 */
package com.tuya.smart.ipc.messagecenter.view;

import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

public interface ICameraVideoPlayView {
    void showPlayer();

    void startPlay();

    void showToast(int strId);

    void showDateCounts(Map<String, Long> map);

    void setPlayState(VideoPlayerController.PlayState state);

    void showDownloadProgress(int progress);

    void finishActivity();

    void onPlayError();

    void dismissDialog();


}
