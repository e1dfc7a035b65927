/*
 * Base chat model that captures one spoken utterance through a voice detector and hands it to a
 * subclass as a WAV chunk. initVoiceDetector must run before startListening, otherwise
 * startListening only resets state and returns. Detector callbacks report status codes through
 * resultSuccess; when audio arrives the detector is stopped and the session ended unless onFinish
 * already set stopRequested, while an error ends it regardless. The started flag lets onSessionEnd
 * fire at most once per startListening, and stopping the detector is always posted to mHandler
 * rather than run inline.
 */
package com.calverex.smart.speech.base;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;
import com.calverex.smart.speech.api.bean.MessageBean;
import com.calverex.smart.speech.api.model.IChatModel;
import com.calverex.smart.statapi.StatService;

import unnamed.NoOpVoiceDetectorHelper;

public abstract class BaseThingChatModel extends BaseModel implements IChatModel {

  private ThingVoiceDetectorInterface voiceDetector;
  protected String audioFormat = "wav";
  protected int sampleRate = 16000;
  protected int vadTimeout = 5000;
  protected int minVoiceMs = 300;

  protected int voiceTimeout = 5000;
  private boolean started = false;
  private boolean stopRequested = false;
  /**
   * Bytes per sample for the WAV header: 2 gives 16 bits per sample and a byte rate of 32000 at
   * 16000 Hz mono.
   */
  private short sampleWidth = 2; //2 byte

  private short channelCount = 1;

  protected MessageBean message;

  final protected StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

  public BaseThingChatModel(Context context, SafeHandler handler) {
    super(context, handler);
  }

  /**
   * Guarded by started so onSessionEnd runs once even if an error, arriving audio and onStop all
   * reach here.
   */
  private void stopSession() {
    if (!started) return;
    started = false;
    onSessionEnd();
  }

  protected @CallSuper void onSessionEnd() {
  }


  @Override
  public boolean supportsAutoStop() {
    return true;
  }

  @Override
  public @CallSuper void startListening(String sessionId) {
    started = true;
    stopRequested = false;
    message = new MessageBean();
    message.setTimeStamp(System.currentTimeMillis());
    if (voiceDetector == null) {
      return;
    }

    // start vad interface
    int start = voiceDetector.start(new ThingVoiceDetectorListener() {
      @Override
      public void onErrorHappened(int errorCode) {
        resultSuccess(9202, null);
        stopVadListener();
        stopSession();
      }

      @Override
      public void onVoiceData(byte[] bytes, int voiceLength, int voiceState) {
        resultSuccess(9202, null);
        stopVadListener();
        // The detector delivers raw PCM; a 44-byte header is prepended, so for example 16000 PCM
        // bytes become a 16044-byte array.
        byte[] audioData = AudioUtils.addWavHeader(bytes, sampleRate, sampleWidth, channelCount);
        onAudioChunk(audioData, voiceLength);
        // After onFinish sets stopRequested the session is left open and onSessionEnd is not
        // called from here.
        if (stopRequested) return;
        stopSession();
      }

      @Override
      public void onVoiceDetected() {
        resultSuccess(9202, null);
        onSpeechStart();
      }

      @Override
      public void onVoiceEnd() {}

      @Override
      public void onReachedFileEnd() {
        NoOpVoiceDetectorHelper.registerListener(this);
      }
    });

    // 9200 is reported only when the detector starts with result 0; a failed start reports
    // nothing.
    if (start == 0) {
      resultSuccess(9200, null);
    }
  }

  protected @CallSuper void onSpeechStart() {
    resultSuccess(9201, null);
  }

  @Override
  public void onCancel() {
  }

  @Override
  public @CallSuper void onStop() {
    stopVadListener();
    stopSession();
  }

  @Override
  public @CallSuper void onFinish() {
    stopRequested = true;
    resultSuccess(9204, null);
    stopVadListener();
    onFinish2();
  }

  protected @CallSuper void onFinish2() {
  }



  protected void initVoiceDetector() {
    // 添加vad 音频能力
    AudioEngineManager.initEngine();
    voiceDetector = AudioEngineManager.createVoiceDetector(sampleRate, channelCount, 3, voiceTimeout);
    if (voiceDetector == null) {
      resultError(9211, "-1", null);
    } else {
      resultSuccess(9210, null);
    }
  }

  protected void stopVadListener() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (voiceDetector != null) {
          voiceDetector.stop();
        }
      }
    });

  }


  public abstract void onAudioChunk(byte[] audioData, int length);

  @Override
  public @CallSuper void onDestroy() {
    if (voiceDetector != null) {
      voiceDetector.destroy();
    }
  }

}
