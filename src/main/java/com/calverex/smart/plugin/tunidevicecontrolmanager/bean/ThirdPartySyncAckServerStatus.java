package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A third-party protocol server's state in a device's sync answer.
 */
public class ThirdPartySyncAckServerStatus {
    @NonNull
    public String server_name;

    public int status;
}
