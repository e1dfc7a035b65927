package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.Map;

/**
 * A device's properties, as the device keeps them.
 */
public class DeviceProperties {
    @NonNull
    public Map properties;
}
