/*
 * Speech model contract: speak text or arbitrary data, reporting through a TtsSpeakListener, and
 * stop.
 */
package com.tuya.smart.tts.api;

import com.calverex.smart.android.mvp.model.IModel;

public interface ITtsModel extends IModel {

    void speakData(Object data, TtsSpeakListener listener);
    void speak(String content, boolean urgent, TtsSpeakListener listener);
    void stop();
}
