/*
 * Video send request for a session: a required cameraType, and an optional data channel and user
 * data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendVideoParams {

    @NonNull
    public String sessionId;

    @Nullable
    public String dataChannel;

    @Nullable
    public List<Attribute> userData;

    @NonNull
    public Integer cameraType;
}
