/*
 * Carries Integer actionType and subType, plus strings baseUrl, appPackageName, deviceId and
 * protocolVersion; it holds no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ProvisioningInfo {
    @NonNull
    public Integer actionType;
    @NonNull
    public String baseUrl;
    @NonNull
    public Integer subType;
    @NonNull
    public String appPackageName;
    @NonNull
    public String deviceId;
    @NonNull
    public String protocolVersion;
}
