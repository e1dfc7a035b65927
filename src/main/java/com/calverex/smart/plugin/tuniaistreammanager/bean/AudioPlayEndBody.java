/*
 * End of playback for the audio at path, with a non-null code.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class AudioPlayEndBody {

    @NonNull
    public String path;

    @NonNull
    public Integer code;

}
