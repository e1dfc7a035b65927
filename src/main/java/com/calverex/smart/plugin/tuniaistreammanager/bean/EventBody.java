/*
 * One stream event for a session: its type code, its eventId and optional user data;
 * onEventReceived takes it.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class EventBody {

    @NonNull
    public String sessionId;

    @NonNull
    public Integer eventType;

    @NonNull
    public String eventId;

    @Nullable
    public List<Attribute> userData;

}
