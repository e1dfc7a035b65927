/*
 * Holds the taskId that identifies a client request.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class ClientBean {
    @NonNull
    public String taskId;
}
