package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A doorbell or door lock call's presenter: one call (its message id) from ringing through accept,
 * talk, unlock or reply to its end, following the screen's resume, pause and destroy.
 */
public interface IDoorBellDirectCameraPresenter {

    void setMessageId(String messageId);

    int getSdkProvider();

    void generateMonitor(Object view);

    void initMedia();

    void stopMedia();

    boolean isAccept();

    void startTalk();

    void stopTalk();

    void turnOnSound();

    void turnOffSound();

    void hangOff();

    void cancel();

    void finishDoorBellCall();

    void doRetry();

    boolean hasBindLock();

    void openDoor();

    void openDoorRequest();

    void closeUnlock();

    void changeLockStatus(String lockDevId, boolean open);

    void changeVoice(VoiceTypeBean voiceType);

    boolean isSupportReply();

    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback);

    void reply(AudioBean audio);

    boolean isOnlySingleTalk();

    boolean isSupportHideVoiceChange();

    int selectLastChangeVoiceMode();

    boolean startSingeSpeaking();

    void stopSingleSpeaking();

    void onResume();

    void onPause();

    void onDestroy();
}
