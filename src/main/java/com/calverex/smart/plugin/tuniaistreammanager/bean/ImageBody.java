/*
 * Image stream item: path, data channel, stream flag, width, height and format, all marked
 * non-null, plus optional target session ids and user data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ImageBody {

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

    @NonNull
    public Integer width;

    @NonNull
    public Integer height;

    @NonNull
    public Integer format;

}
