/*
 * Exposes audio playback and text-to-speech to React Native JavaScript as a native module. Each
 * bridge method forwards to one AudioPlayer or one TextToSpeechManager, both created once in the
 * constructor. Results come back through the JavaScript Callback: true when playback or speech
 * completes and false when it fails. Both helpers are released when the catalyst instance is
 * destroyed.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.smart.rnplugin.tyrctaudioplayermanager.audio.AudioPlayer;
import com.tuya.smart.rnplugin.tyrctaudioplayermanager.audio.TextToSpeechManager;

public class TYRCTAudioPlayerManager extends ReactContextBaseJavaModule implements ITYRCTAudioPlayerManagerSpec {
    /**
     * TAG is also returned by getName, the name under which JavaScript finds this module.
     */
    public static final String TAG = "TYRCTAudioPlayerManager";
    private final AudioPlayer audioPlayer;
    private final TextToSpeechManager ttsManager;

    public TYRCTAudioPlayerManager(ReactApplicationContext reactContext) {
        super(reactContext);
        audioPlayer = new AudioPlayer(reactContext);
        ttsManager = new TextToSpeechManager();
    }

    @ReactMethod
    public void audioPause() {
        if (audioPlayer != null) {
            audioPlayer.pause2();
        }
    }

    @ReactMethod
    public void audioPlay(String url, Callback callback) {
        String message = "audioPlay: " + url;
        if (audioPlayer != null) {
            audioPlayer.play(url, true, new AudioPlayer.AudioCallBack() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onCompletion() {
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void audioResume(String url, Callback callback) {
        String message = "audioResume: " + url;
        if (audioPlayer != null) {
            audioPlayer.play(url, false, new AudioPlayer.AudioCallBack() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onCompletion() {
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void audioStop() {
        if (audioPlayer != null) {
            audioPlayer.stop2();
        }
    }

    @ReactMethod
    public void getCurrentAudioInfo(Callback callback) {
        if (audioPlayer != null && audioPlayer.isPlaying2()) {
            String url = audioPlayer.getCurrentUrl();
            String message = "getCurrentAudioInfo is: " + url;
            if (callback != null) {
                callback.invoke(url);
            }

        } else {
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (ttsManager != null) {
            ttsManager.release();
        }
    }

    @ReactMethod
    public void textSpeechPlay(String text, float rate, String language, Callback callback) {
        if (ttsManager == null) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }

        ttsManager.speak2(text, rate, language, new TextToSpeechManager.TTSCallBack() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onCompletion() {
                if (callback != null) {
                    callback.invoke(true);
                }
            }
        });
    }

    @ReactMethod
    public void textSpeechStop() {
        if (ttsManager != null) {
            ttsManager.shutdown();
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

}
