/*
 * Wraps one log message string in the required ipcLogString field.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class IPCLogModel {
    @NonNull
    public String ipcLogString;
}
