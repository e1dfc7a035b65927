/*
 * Same fields as SendEventChatBreakParams: the session and the eventId to end, plus optional user
 * data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendEventEndParams {

    @NonNull
    public String sessionId;

    @NonNull
    public String eventId;

    @Nullable
    public List<Attribute> userData;
}
