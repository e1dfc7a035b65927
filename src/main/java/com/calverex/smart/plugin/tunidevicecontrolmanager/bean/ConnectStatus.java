/*
 * Pairs a devId string with a boxed Integer status, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ConnectStatus {
    @NonNull
    public String devId;
    @NonNull
    public Integer status;
}
