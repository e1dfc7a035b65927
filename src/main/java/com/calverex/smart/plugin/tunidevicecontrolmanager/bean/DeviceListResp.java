package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * The infos of the asked devices.
 */
public class DeviceListResp {
    @NonNull
    public List<DeviceInfo> deviceInfos;
}
