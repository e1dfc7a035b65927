/*
 * Holds Integer output, encode and output-channel codes plus an optional device id; both start
 * configs reference it.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TtsConfig {
    @NonNull
    public Integer ttsOutput;
    @NonNull
    public Integer ttsEncode;
    @NonNull
    public Integer ttsOutputChannel;
    @Nullable
    public String devId;
}
