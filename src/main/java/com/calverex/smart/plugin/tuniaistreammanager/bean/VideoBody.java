/*
 * Plain data holder for a video payload: a required channel name, file path and stream flag, plus
 * optional session ids and attributes.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class VideoBody {
    public @NonNull String dataChannel;
    public @NonNull String path;
    public @Nullable List<String> sessionIdList;
    public @NonNull Integer streamFlag;
    public @Nullable List<Attribute> userData;
}
