/*
 * Base chat model that keeps the voice detector running and streams each detected utterance to a
 * subclass as a WAV chunk, relying on timers instead of auto-stop. Two main-looper messages end a
 * capture: 666 is rearmed on every accepted chunk and fires after 2 seconds without one, and 9105
 * caps capture at 60 seconds from detected voice. Either timeout stops the detector, ends the
 * session and, unless onFinish was called, posts 9104 to mHandler after 5 seconds.
 * initVoiceDetector must run before startListening.
 */
package com.calverex.smart.speech.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;
import com.calverex.smart.speech.api.bean.MessageBean;
import com.calverex.smart.speech.api.model.IChatModel;
import com.calverex.smart.statapi.StatService;

import unnamed.NoOpVoiceDetectorHelper;

public abstract class BaseWebSocketChatModel extends BaseModel implements IChatModel {

  private ThingVoiceDetectorInterface voiceDetector;
  protected String audioFormat = "wav";
  protected int sampleRate = 16000;
  protected int vadTimeout = 5000;
  protected int minVoiceMs = 300;

  /**
   * Passed to createVoiceDetector as its buffer length in milliseconds.
   */
  protected int voiceTimeout = 500;
  private boolean started = false;
  private boolean stopRequested = false;
  private short sampleWidth = 2; //2 byte

  private short channelCount = 1;

  protected MessageBean message;
  final protected StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

  public BaseWebSocketChatModel(Context context, SafeHandler handler) {
    super(context, handler);
  }

  private void stopSession() {
    if (!started) return;
    started = false;
    onSessionEnd();
  }

  protected @CallSuper void onSessionEnd() {
  }


  @Override
  public boolean supportsAutoStop() {
    return false;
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
        handler.removeMessages(9105);
        stopVadListener();
        stopSession();
      }

      @Override
      public void onVoiceData(byte[] bytes, int voiceLength, int voiceState) {
        // Chunks under 200 ms of samples are dropped: at 16000 Hz the bound is 3200, so a
        // voiceLength of 3000 is logged and ignored and does not rearm the silence timer.
        if (voiceLength < (sampleRate * 200) / 1000) {
          L.e("thing-speech", "onVoiceData：voice length too shot----");
        } else {
          handler.removeMessages(666);
          // Each accepted chunk pushes the silence timeout 2 seconds further out; removing first
          // keeps a single pending 666.
          handler.sendEmptyMessageDelayed(666, 2000);
          byte[] audioData = AudioUtils.addWavHeader(bytes, sampleRate, sampleWidth, channelCount);
          onAudioChunk(audioData, voiceLength);
        }
      }

      @Override
      public void onVoiceDetected() {
        resultSuccess(9202, null);
        // Starts the 60-second cap; it is cleared by stopVadListener, onErrorHappened,
        // onVadTimeout and onDestroy.
        handler.sendEmptyMessageDelayed(9105, 60000);
        onSpeechStart();
      }

      @Override
      public void onVoiceEnd() {
      }

      @Override
      public void onReachedFileEnd() {
        NoOpVoiceDetectorHelper.registerListener(this);
      }
    });

    if (start == 0) {
      resultSuccess(9200, null);
    }
  }

  protected @CallSuper void onSpeechStart() {
    resultSuccess(9201, null);
  }

  /**
   * onCancel and onStop do the same here: clear the silence timer and stop the detector without
   * calling stopSession, so onSessionEnd comes only from an error or a timeout.
   */
  @Override
  public void onCancel() {
    handler.removeMessages(666);
    stopVadListener();
  }

  @Override
  public @CallSuper void onStop() {
    handler.removeMessages(666);
    stopVadListener();

  }

  @Override
  public @CallSuper void onFinish() {
    stopRequested = true;
    resultSuccess(9204, null);
    stopVadListener();
    onFinish3();
  }

  protected @CallSuper void onFinish3() {
  }


  protected void initVoiceDetector() {
    // 添加vad 音频能力
    AudioEngineManager.initEngine();
    voiceDetector = AudioEngineManager.createVoiceDetector(sampleRate, channelCount, 3, voiceTimeout);
    if (voiceDetector == null) {
      resultError(9211, "-1", null);
    }
  }

  protected void stopVadListener() {
    // Returns before clearing 9105 when mHandler is null, so the 60-second cap stays armed in that
    // case.
    if (mHandler == null) {
      return;
    }
    handler.removeMessages(9105);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (voiceDetector != null) {
          voiceDetector.stop();
        }
      }
    });

  }

  /**
   * Runs on the main looper, so both timeout paths call onVadTimeout on the main thread; other
   * message codes are ignored.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        case 666:
          L.i("thing-speech", "vad record time out=========");
          onVadTimeout();
          break;
        case 9105:
          L.i("thing-speech", "vad record max time :::60s =========");
          onVadTimeout();
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  };

  private void onVadTimeout() {
    handler.removeMessages(666);
    handler.removeMessages(9105);
    // 没声音 检测时间 到 ，在多有一次启动等待时间
    resultSuccess(9202, null);
    stopVadListener();
    // After onFinish the session stays open and no delayed 9104 is posted.
    if (stopRequested) return;
    stopSession();
    mHandler.sendEmptyMessageDelayed(9104, 5000);
  }

  public abstract void onAudioChunk(byte[] audioData, int length);

  @Override
  public @CallSuper void onDestroy() {
    if (voiceDetector != null) {
      voiceDetector.destroy();
    }
    if (handler != null) {
      handler.removeMessages(666);
      handler.removeMessages(9105);
    }
  }

}
