package com.calverex.smart.ipc.messagecenter.utils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data point ids of a camera, from its schema.
 */
public class IPCDeviceDpUtil {

    public static final IPCDeviceDpUtil INSTANCE = new IPCDeviceDpUtil();

    private IPCDeviceDpUtil() {
    }

    /** The device's numeric dp ids; none for a device that isn't held or has no schema. */
    public int[] getDpIds(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || deviceBean.getSchemaMap() == null) {
            return new int[0];
        }
        List<Integer> ids = new ArrayList<>();
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            try {
                ids.add(Integer.parseInt(schemaBean.id));
            } catch (NumberFormatException e) {
                // not a numeric dp id
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
