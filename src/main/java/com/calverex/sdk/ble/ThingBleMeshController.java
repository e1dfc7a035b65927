package com.calverex.sdk.ble;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's Bluetooth group controller, as ThingOSBLE.getBleMeshController() hands it out: the devices of the
 * current home that may join a Bluetooth group of a category and group type.
 */
public class ThingBleMeshController {

    /** The current home's devices of [category] whose Bluetooth group type is [groupType]. */
    public List<DeviceBean> getMeshGroupDeviceByCategory(String category, int groupType) {
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        List<DeviceBean> devices = new ArrayList<>();
        if (relation == null) {
            return devices;
        }
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(relation.getCurrentHomeId())) {
            if (TextUtils.equals(category, device.getCategory())
                    && ThingOSDevice.getDeviceExtCap().getBleGroupTypeByDevice(device) == groupType) {
                devices.add(device);
            }
        }
        return devices;
    }
}
