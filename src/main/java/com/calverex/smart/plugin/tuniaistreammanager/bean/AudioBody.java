/*
 * Audio stream item: a path, a data channel and a stream flag marked non-null, plus optional
 * target session ids, user data, pts, sample rate, channels, bit depth and codec type.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AudioBody {

    @NonNull
    public String path;

    @NonNull
    public String dataChannel;

    @NonNull
    public Integer streamFlag;

    @Nullable
    public List<String> sessionIdList;

    @Nullable
    public List<Attribute> userData;

    @Nullable
    public Long pts;

    @Nullable
    public Integer sampleRate;

    @Nullable
    public Integer channels;

    @Nullable
    public Integer bitDepth;

    @Nullable
    public Integer codecType;

}
