/*
 * Names the session and the eventId from sendEventStart for a chat break, with optional user data.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendEventChatBreakParams {

    @NonNull
    public String sessionId;

    @NonNull
    public String eventId;

    @Nullable
    public List<Attribute> userData;
}
