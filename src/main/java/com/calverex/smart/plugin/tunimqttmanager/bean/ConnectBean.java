/*
 * Carries the parameters of a connection request: taskId, host, port, clientId, nullable userName
 * and password, and an ssl flag.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConnectBean {
    @NonNull
    public String taskId;
    @NonNull
    public String host;
    @NonNull
    public Integer port;
    @NonNull
    public String clientId;
    @Nullable
    public String userName;
    @Nullable
    public String password;
    @NonNull
    public boolean ssl;

}
