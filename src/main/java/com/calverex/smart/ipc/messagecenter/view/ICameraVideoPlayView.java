/*
 * Callbacks a video playback screen implements. They cover play state and the start and end of
 * playback, controls and toolbar visibility, and mute. They also cover the cloud banner and
 * status, download progress and file sizes, retry count, tips and messages.
 */
package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.Map;

public interface ICameraVideoPlayView {
    void showCloudBanner(CameraCloudBannerBean bean);

    void showTipText(String str);

    /**
     * Takes VideoPlayerController's VideoPlayState: PLAY, PAUSE or RESUME.
     */
    void updatePlayState(VideoPlayerController.VideoPlayState playState);

    void hideToolbar();

    void showControls();

    void finishActivity();

    void onPlayStart();

    void onPlayEnd();

    void showToast(int resId);

    void resetPlayer();

    void dismissLoading();

    void setMuteState(boolean isMute);

    void showCloudStatus(CloudStatusBean bean);

    void hideControls();

    void hideDownloadDialog();

    void showDownloadProgress(int progress);

    void showFileSizes(Map<String, Long> fileSizes);

    void showRetryCount(int retryCount);

    void showMessage(String message);
}
