/*
 * Image send request for a session: a required path and format, and an optional data channel and
 * user data, as sendImageData takes it.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendImageDataParams {

    @NonNull
    public String sessionId;

    @Nullable
    public String dataChannel;

    @Nullable
    public List<Attribute> userData;

    @NonNull
    public String path;

    @NonNull
    public Integer format;
}
