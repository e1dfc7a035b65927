/*
 * Two nullable string lists, clientServices and serverServices, so readers must check each for
 * null.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class SupportDeviceServices {
    @Nullable
    public List<String> clientServices;
    @Nullable
    public List<String> serverServices;
}
