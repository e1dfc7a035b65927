/*
 * Operations ChatPresenter calls to show listening state, volume, the speech mode and a list of
 * chat bubbles looked up by timestamp.
 */
package com.tuya.speech.view;

import com.calverex.smart.speech.api.bean.MessageBean;

public interface IChatView {
    void overListening();
    void showWaitRecognizeAni();
    void updateSpeechPower(boolean isOnlySpeech);
    void updateVolumeAni(int voice);
    void startListening();
    void addMessage(MessageBean data);
    void removeOldMessage();
    int getMessageShownCount();
    boolean isShowMessageContain(long timeStamp);
    void updateMessage(MessageBean data);
}
