/*
 * Load request naming the device, a numeric session id and an Integer channel, all required.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class LoadFileRequest {
    @NonNull
    public String deviceId;

    @NonNull
    public Long sessionId;

    @NonNull
    public Integer channel;
}
