package com.calverex.smart.speech.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener;

import java.util.Map;

/**
 * speech api service
 */
public abstract class AbsSpeechProtocolService extends MicroService implements ISpeechProtocol {


    /**
     * start app speech
     */
    public abstract void startSpeech();

    /**
     * close speech
     */
    public abstract void stopSpeech();

    /**
     * judge whether speech is open
     * @return
     * true：open； false：closing
     */
    public abstract boolean isSpeechActive();

    /**
     * start listening
     * @param options
     * start speech config, may be null
     */
    public abstract void startListening(@NonNull  Context context,@Nullable  Map<String, String> options);

    /**
     * stop listening
     *
     * @param options
     * Backup parameters may be empty
     */
    public abstract void stopListening(@NonNull  Context context,@Nullable Map<String, String> options);

    /**
     * set display type
     */
    public abstract void setDisplayType(@NonNull  SpeechDisplayType displayType);

    /**
     * register listen
     * @param listener
     * speech display status listen
     */
    public abstract void registerDisplayTypeListener(@NonNull  ISpeechDisplayTypeListener listener);

    /**
     * unregister listen
     * @param listener
     * speech display status listen
     */
    public abstract void  unregisterDisplayTypeListener(@NonNull  ISpeechDisplayTypeListener listener);

    /**
     * Current display type; never null.
     */
    @NonNull
    public abstract SpeechDisplayType getDisplayType();
}
