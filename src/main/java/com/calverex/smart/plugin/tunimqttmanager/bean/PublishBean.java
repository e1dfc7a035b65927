/*
 * Publish request: the message to send on a topic for a taskId.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class PublishBean {
    @NonNull
    public String topic;
    @NonNull
    public String message;
    @NonNull
    public String taskId;
}
