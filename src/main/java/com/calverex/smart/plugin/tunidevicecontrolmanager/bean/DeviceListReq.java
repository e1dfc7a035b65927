package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * The devices whose infos are asked (getDeviceListInfo).
 */
public class DeviceListReq {
    @NonNull
    public List<String> deviceIds;
}
