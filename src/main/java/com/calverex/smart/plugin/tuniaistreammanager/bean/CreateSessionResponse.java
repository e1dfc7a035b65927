/*
 * Session result: the new sessionId and the names of its send and receive data channels.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class CreateSessionResponse {

    @NonNull
    public String sessionId;

    @NonNull
    public List<String> sendDataChannels;

    @NonNull
    public List<String> revDataChannels;

}
