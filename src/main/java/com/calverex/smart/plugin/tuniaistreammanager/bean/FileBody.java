/*
 * File stream item: path, data channel, stream flag and format, all marked non-null, with optional
 * target session ids and user data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FileBody {

    @NonNull
    public String path;

    @NonNull
    public String dataChannel;

    @NonNull
    public Integer streamFlag;

    @Nullable
    public List<String> sessionIdList;

    @NonNull
    public Integer format;

    @Nullable
    public List<Attribute> userData;

}
