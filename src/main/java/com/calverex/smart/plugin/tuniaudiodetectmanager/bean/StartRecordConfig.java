/*
 * Holds Integer record type, channel, data timeout and control timeout, plus a primitive flag that
 * defaults to false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class StartRecordConfig {
    @NonNull
    public Integer recordType;
    @NonNull
    public Integer recordChannel;
    @NonNull
    public boolean saveDataWhenError;
    @NonNull
    public Integer dataTimeout;
    @NonNull
    public Integer controlTimeout;
}
