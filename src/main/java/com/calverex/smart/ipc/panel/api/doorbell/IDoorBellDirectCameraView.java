package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

/**
 * A doorbell or door lock call screen as its presenter drives it: the call's stream and talk, the
 * lock the doorbell opens, the voice effects and replies, and the end of the call.
 */
public interface IDoorBellDirectCameraView extends IBaseView {

    void showToast(int resId);

    void showLoading();

    void hideLoading();

    void finishDoorBellCall();

    void onSupportVoiceType(List<VoiceTypeBean> effectsList);

    void updateTheIntercomSoundEffects(List<VoiceTypeBean> effectsList);

    /** The stream plays: accept may be pressed (isHD: the call was already answered here). */
    void showCameraPlayView(boolean isHD);

    void showCameraInfoConnect(String text);

    void showCameraInfoFailed();

    void showSpeakView(boolean talking);

    void showSpeakerOpera(boolean speakerOn);

    void showSingleTalkBtn(boolean isFullScreen);

    void showSingleTalk();

    void setCameraViewRotateAngle(int rotate);

    void showAcceptOpenView();

    void showSlideUnlockView();

    void showResetSlideUnlockView();

    void showSupportLocks(List<CameraLockBean> locks);

    void showDoorLock();

    void updateSupportLock(int value);

    void showRemoteUnlockFailed();

    void showRemoteUnlockNotSupport();

    void showUnlockResult(boolean result);

    void handleBluetoothUnlockResult(int result);

    void showReplySuccess();
}
