/*
 * Speaks one string at a time through Android TextToSpeech, building a fresh engine for every
 * speak2 call and tearing down any previous one. Language, rate and the speak request are applied
 * only inside the engine's init callback. The result reaches TTSCallBack at most once through the
 * shared callbackDone flag, either from a failed init or from the utterance progress listener.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager.audio;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import com.calverex.smart.api.MicroContext;

public class TextToSpeechManager {
    private TextToSpeech textToSpeech;
    /**
     * Shared by all calls, and reset by each speak2.
     */
    private boolean callbackDone = false;

    public void release() {
        shutdown();
    }

    public void shutdown() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    public void speak2(final String text, final float rate, final String language, final TTSCallBack callback) {
        callbackDone = false;
        String message = "tts: " + text + ", rate: " + rate + ", language:" + language;
        // The old engine is stopped and discarded so that only the newest request can speak.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        textToSpeech = new TextToSpeech(MicroContext.getApplication(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                String initMessage = "onInit: " + status;
                if (status == TextToSpeech.SUCCESS) {
                    // shutdown may have nulled the engine before init finished; in that case
                    // nothing is spoken and no callback is invoked.
                    if (textToSpeech == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(language)) {
                        // language is used as a Locale language code, and the result of
                        // setLanguage is not checked.
                        textToSpeech.setLanguage(new Locale(language));
                    }

                    // Example: a rate of 7 becomes 1.0 and a rate of 2 stays 2.0. A rate of 0 is
                    // passed through unchanged.
                    if (rate < 0.0f || rate > 5.0f) {
                        textToSpeech.setSpeechRate(1.0f);
                    } else {
                        textToSpeech.setSpeechRate(rate);
                    }

                    HashMap<String, String> myHashAlarm = new HashMap<>();
                    // With the HashMap form of speak, an utterance id is needed for the progress
                    // listener to receive onDone or onError.
                    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "ty_utteranceId");
                    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                } else {
                    if (callback != null && !callbackDone) {
                        callbackDone = true;
                        callback.onError();
                    }
                }
            }
        });

        // The listener ignores the utterance id and turns the first finish or failure into the
        // caller callback.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                if (callback != null && !callbackDone) {
                    callbackDone = true;
                    callback.onCompletion();
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (callback != null && !callbackDone) {
                    callbackDone = true;
                    callback.onError();
                }
            }
        });
    }

    public interface TTSCallBack {
        void onError();

        void onCompletion();
    }
}
