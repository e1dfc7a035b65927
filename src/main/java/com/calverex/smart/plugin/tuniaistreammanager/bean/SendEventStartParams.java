/*
 * Starts an event in a session; eventIdPrefix and user data are optional, and the response returns
 * the eventId.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendEventStartParams {

    @NonNull
    public String sessionId;

    @Nullable
    public String eventIdPrefix;

    @Nullable
    public List<Attribute> userData;

}
