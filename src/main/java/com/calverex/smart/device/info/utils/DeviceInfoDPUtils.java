/*
 * Maps a data point code to its id through the device's product schema, then reads that id's
 * current value from the device's dp map and returns it as a string.
 */
package com.calverex.smart.device.info.utils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.Map;

public class DeviceInfoDPUtils {
    public static String getDpValueByDpCode(String dpCode, DeviceBean deviceBean) {
        String dpId = getDpIdByDpCode(dpCode, deviceBean);
        if (dpId == null) {
            return null;
        }
        // Concatenation turns a missing value into the text "null", not a null reference; for
        // example, value 25 under id "2" gives "25".
        return deviceBean.getDps().get(dpId)+"";
    }

    public static String getDpIdByDpCode(@NonNull String dpCode, @NonNull DeviceBean deviceBean) {
        Map<String, SchemaBean> schemaBeanMap = null;
        try {
            // Any exception along this getter chain leaves the map null, so the method returns
            // null.
            schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
            new StringBuilder().append("getDpIdByDpCode getSchemaMap abnormal devId:").append(deviceBean.getDevId())
                    .append(", ex:").append(e.getMessage());
        }
        if (schemaBeanMap == null || schemaBeanMap.size() == 0) {
            new StringBuilder().append("getDpIdByDpCode schemaBeanMap is empty devId:").append(deviceBean.getDevId());
            return null;
        }
        Iterator<String> iterator = schemaBeanMap.keySet().iterator();
        String dpId;
        // Linear scan: for example, a schema of "1" with code switch and "2" with code temp
        // returns "2" for dpCode "temp". When no entry matches, the method returns null.
        while (iterator.hasNext()) {
            dpId = iterator.next();
            SchemaBean schemaBean = schemaBeanMap.get(dpId);
            if (schemaBean != null && dpCode.equals(schemaBean.code)) {
                return dpId;
            }
        }
        return null;
    }
}
