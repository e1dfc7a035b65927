package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * The devices whose changes a mini app listens to (registerDeviceListListener).
 */
public class DeviceListListenerParams {
    @NonNull
    public List<String> deviceIdList;
}
