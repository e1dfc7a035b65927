/*
 * Delivers a received message with its topic, tagged by taskId.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class ReceiveResponse {
    @NonNull
    public String taskId;
    @NonNull
    public String topic;
    @NonNull
    public String message;
}
