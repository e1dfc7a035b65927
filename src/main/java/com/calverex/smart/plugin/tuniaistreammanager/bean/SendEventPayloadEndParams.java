/*
 * Like SendEventEndParams, with a required dataChannel added beside the sessionId, eventId and
 * optional user data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendEventPayloadEndParams {

    @NonNull
    public String sessionId;

    @NonNull
    public String dataChannel;

    @NonNull
    public String eventId;

    @Nullable
    public List<Attribute> userData;
}
