/*
 * Registry-exposed service that logs and then forwards each call to the SpeechProtocol singleton,
 * so all state and decisions live there. The method names do not match their targets: startSpeech
 * disables the local AI flag and stopSpeech enables it, isSpeechActive reports old-speech support,
 * startListening opens the AI UI and stopListening opens the old UI.
 */
package com.calverex.smart.speech;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService
public class SpeechProtocolService extends AbsSpeechProtocolService {
    private static final String TAG = "speech_SpeechProtocolService";

    @Override
    public void registerDisplayTypeListener(@NonNull ISpeechDisplayTypeListener listener) {
        L.i(TAG, "addListener");
        SpeechProtocol.getInstance().addListener(listener);
    }

    @Override
    public void unregisterDisplayTypeListener(@NonNull ISpeechDisplayTypeListener listener) {
        L.i(TAG, "removeListener");
        SpeechProtocol.getInstance().removeListener(listener);
    }

    @Override
    public void setDisplayType(@NonNull SpeechDisplayType oldType) {
        L.i(TAG, "checkSpeechDisplayTypeWithCompletion(type:" + oldType.getType() + ")");
        SpeechProtocol.getInstance().checkSpeechDisplayType(oldType);
    }

    @NonNull
    @Override
    public SpeechDisplayType getDisplayType() {
        L.i(TAG, "currentSpeechDisplayTypeFromCache");
        // Computed from cached flags only, without a network call.
        return SpeechProtocol.getInstance().currentSpeechDisplayType();
    }

    @Override
    public void startSpeech() {
        L.i(TAG, "disableAIAssistant");
        SpeechProtocol.getInstance().disableAiAssistant();
    }

    @Override
    public void stopSpeech() {
        L.i(TAG, "enableAIAssistant");
        SpeechProtocol.getInstance().enableAiAssistant();
    }

    @Override
    public boolean isSpeechActive() {
        L.i(TAG, "isSupportOldSpeech()");
        return SpeechProtocol.getInstance().isOldSpeechSupported();
    }

    @Override
    public void startListening(@NonNull Context context, @Nullable Map<String, String> params) {
        L.i(TAG, "openAISpeechUIWithParams");
        SpeechProtocol.getInstance().openAiSpeechUi(context, params);
    }

    @Override
    public void stopListening(@NonNull Context context, @Nullable Map<String, String> params) {
        L.i(TAG, "openOldSpeechUIWithParams");
        SpeechProtocol.getInstance().openOldSpeechUi(context, params);
    }

}
