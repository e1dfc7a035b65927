/*
 * Holds the eventId that the later end, payload-end and chat-break params name.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class SendEventStartResponse {

    @NonNull
    public String eventId;

}
