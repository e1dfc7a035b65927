/*
 * Pairs a Long file id with a tts file path String.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class TextTranslateTtsComplete {
    @NonNull
    public Long fileId;
    @NonNull
    public String ttsPath;
}
