/*
 * Subscribe request naming the topic to subscribe to for a taskId.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class SubscribeBean {
    @NonNull
    public String taskId;
    @NonNull
    public String topic;
}
