/*
 * Pairs a device id with one state entry for each third-party server named in its sync answer.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * A device's third-party protocol servers' states.
 */
public class ThirdPartySyncAckResponse {
    @NonNull
    public String devId;

    @NonNull
    public List<ThirdPartySyncAckServerStatus> servers;
}
