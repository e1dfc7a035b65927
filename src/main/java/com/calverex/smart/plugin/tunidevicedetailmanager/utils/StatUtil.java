/*
 * Builds analytics parameters for a device or group function. They are reported to StatService
 * under one of two fixed event keys, chosen by newStat.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtil {

    /**
     * The event is dropped without notice when no StatService is available.
     */
    private static void sendStat(String key, Map<String, Object> params) {
        StatService statService = (StatService) MicroContext.d().a(StatService.class.getName());
        if (statService != null) {
            statService.reportEvent(key, params);
        }
    }

    public static void reportDeviceStat(String functionId, DeviceBean deviceBean, GroupBean groupBean, Boolean newStat){
        Map<String, Object> params = new HashMap<>();
        params.put("functionId", functionId);
        if (deviceBean != null) {
            params.put("pid", deviceBean.getProductId());
            params.put("deviceId", deviceBean.getDevId());
        }

        // Group values are written after device values, so when both beans are given, the group's
        // productId replaces the device's pid.
        if (groupBean != null) {
            params.put("groupId", groupBean.getId());
            params.put("pid", groupBean.getProductId());
        }

        // newStat is unboxed here, so it must be non-null.
        String trackId = newStat
                ? "e6cddd88b107f54b632700df89039780"
                : "97cc110d1e8ed6fdd13059058b392269";
        sendStat(trackId, params);
    }
}
