/*
 * Holds origin and translated text with both language codes, all marked non-null; only ttsPath is
 * nullable.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateResult {
    @NonNull
    public String originText;
    @NonNull
    public String translateText;
    @NonNull
    public String originLanguage;
    @NonNull
    public String targetLanguage;
    @Nullable
    public String ttsPath;
}
