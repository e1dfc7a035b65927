/*
 * Playback state change for the audio at path: a non-null state and an optional code.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AudioPlayChangedBody {

    @NonNull
    public String path;

    @Nullable
    public Integer code;

    @NonNull
    public Integer state;

}
