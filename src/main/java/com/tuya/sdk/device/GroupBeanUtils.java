package com.tuya.sdk.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** Group bean helpers of the group plug-in. */
public final class GroupBeanUtils {
    private GroupBeanUtils() {
    }

    /** The group with its devices: the bean given, holding the devices (none for null). */
    public static GroupBean attachDevices(GroupBean groupBean, List<DeviceBean> devices) {
        groupBean.setDeviceBeans(devices == null ? new ArrayList<DeviceBean>() : devices);
        return groupBean;
    }
}
