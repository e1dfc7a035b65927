/*
 * Holds origin text with source and target languages, plus a primitive tts flag that defaults to
 * false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class TranslateRequest {
    @NonNull
    public String originText;
    @NonNull
    public String originLanguage;
    @NonNull
    public String targetLanguage;
    @NonNull
    public boolean needTts;
}
