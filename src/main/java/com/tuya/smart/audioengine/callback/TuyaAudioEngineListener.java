/*
 * Callback contract for the native voice-activity engine: a voice detection event, voice bytes
 * given as an offset/length slice of an array, and integer error codes.
 */
package com.tuya.smart.audioengine.callback;

import androidx.annotation.Keep;

@Keep
public interface TuyaAudioEngineListener {

  void onVoiceDetected();

  void onVoiceData(byte[] data, int offset, int length);

  void onErrorHappened(int code);
}
