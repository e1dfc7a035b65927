/*
 * Audio send request for a session, with an optional data channel, user data, saveFile flag and
 * recorder setup.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendAudioParams {

    @NonNull
    public String sessionId;

    @Nullable
    public String dataChannel;

    @Nullable
    public List<Attribute> userData;

    /**
     * Starts false unless the caller sets it.
     */
    @Nullable
    public Boolean saveFile = false;

    @Nullable
    public RecordInitParams recordInitParams;;

}
