/*
 * Pairs a topic with its message text as a response payload.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class MessageResponse {
    @NonNull
    public String topic;
    @NonNull
    public String message;
}
