package com.calverex.smart.ipc.panel.api.videoedit;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

import java.util.ArrayList;

/**
 * The video editing screen as its presenter drives it: the playing clip, the conversion and export
 * dialogs with their progress (0 to 1), the overlay audio list and the two audio tracks' volumes.
 */
public interface IVideoEditView extends IBaseView {

    void onViewStartPlayEffectVideo(String videoUrl);

    void onViewRemoveVideoEffect(String originVideoPath);

    void onViewCancelVideoEffect(String originVideoPath, VideoEffectType videoEffectType);

    void onViewShowConvertDialog();

    void onViewHideConvertDialog();

    void onViewConvertProgress(float progress);

    void onViewConvertFail();

    void onViewShowDownloadDialog();

    void onViewHideDownloadDialog();

    void onViewDownloadProgress(float progress);

    void onViewDownloadSuccess();

    void onViewDownloadFail();

    void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> overlayAudioList);

    void onViewFetchOverlayAudioListFail();

    void onViewSetOverlayAudioPath(String audioUrl, String audioName);

    void onViewEnableOverlayAudio(boolean enable);

    void onViewSetOriginAudioVolume(float audio);

    void onViewSetOverlayAudioVolume(float overlay);
}
