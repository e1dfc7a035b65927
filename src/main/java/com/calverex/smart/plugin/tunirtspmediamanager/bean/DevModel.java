/*
 * Carries the device id that gotoCameraPanelMore reads.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.bean;

import androidx.annotation.NonNull;

public class DevModel {
    public @NonNull String devId;

}
