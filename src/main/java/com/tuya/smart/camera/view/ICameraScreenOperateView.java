/*
 * Callbacks for the on-screen operation controls: play, mute and talk-back state, a click listener
 * hook, an int visibility setter, and switching between preview and playback layouts.
 */
package com.tuya.smart.camera.view;

import android.view.View;

public interface ICameraScreenOperateView {
    void updatePlayStatus(boolean isPlay);

    void updateMuteStatus(boolean isMute, boolean isSpeakMute);

    void setMuteStatusFullScreen(boolean isMute);

    void setTalkBackStatusFullScreen(boolean isSpeakMute);

    void setVisibility(int visibility);

    void showPreviewOperate();

    void setmOnClickListener(View.OnClickListener mOnClickListener);

    void updateSpeakStatus(boolean isSpeak);

    void showPlayBackOperate();

    void updateView(boolean isPlayBack);
}
