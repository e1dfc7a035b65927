/*
 * Static helpers that set up the audio engine and hand out a ready voice detector. initEngine
 * should run first: it initialises the logger, builds and initialises the engine, and starts it
 * with a listener that ignores every error code. createVoiceDetector then fetches the detector,
 * creates and initialises it with the given format, and returns null when either step fails.
 */
package com.calverex.smart.speech.base;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.audioengine.ThingAudioEngineManager;
import com.calverex.smart.audioengine.ThingVoiceDetectorManager;
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;
import com.calverex.smart.avlogger.ThingAvLoggerManager;

public class AudioEngineManager {

  public static void initEngine() {
    ThingAvLoggerManager.init();
    ThingAvLoggerManager.getInstance().setCacheFolder("/sdcard");
    ThingAvLoggerManager.getInstance().enableDebug(false);
    ThingAudioEngineManager.Builder().build();
    ThingAudioEngineManager.init();

    ThingAudioEngineManager.getInstance().initAudioEngine(new ThingAudioEngineListener() {
      @Override
      public void onError(int errorCode) {
      }
    });
  }

  public static ThingVoiceDetectorInterface createVoiceDetector(int rate, int channelCount, int audioSampleBit, int vadAudioBufferMs) {
    final ThingVoiceDetectorInterface thingAudioEngine = ThingVoiceDetectorManager.getVoiceDetector();

    if (thingAudioEngine == null) {
      L.e("thing-speech", "mVoiceInstance == null");
      return null;
    }

    thingAudioEngine.create();
    int initialize = thingAudioEngine.initialize(rate, channelCount, audioSampleBit, vadAudioBufferMs);
    // A nonzero result means initialisation failed; the detector is destroyed before returning
    // null so no half-built instance is kept.
    if (initialize != 0) {
      L.e("thing-speech", "initialize=" + initialize);
      thingAudioEngine.destroy();
      return null;
    }

    return thingAudioEngine;

  }
}
