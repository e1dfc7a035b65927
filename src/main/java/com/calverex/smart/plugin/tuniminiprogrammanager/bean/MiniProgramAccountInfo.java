/*
 * Six required strings: appIcon, appId, appName, envVersion, version and providerType.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;

public class MiniProgramAccountInfo {
    @NonNull
    public String appIcon;
    @NonNull
    public String appId;
    @NonNull
    public String appName;
    @NonNull
    public String envVersion;
    @NonNull
    public String version;
    @NonNull
    public String providerType;
}
