package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device's answer to a third-party confirm.
 */
public class ThirdPartyConfirmAckResponse {
    @NonNull
    public String devId;
}
