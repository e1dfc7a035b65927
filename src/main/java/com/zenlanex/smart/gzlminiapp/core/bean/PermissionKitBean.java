/*
 * Holds a kit name and a kit version as a plain pair with getters and setters and no checks.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

@Keep
public class PermissionKitBean {
    private String kitName;
    private String kitVersion;

    public String getKitName() {
        return kitName;
    }

    public String getKitVersion() {
        return kitVersion;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }
}
