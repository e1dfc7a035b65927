/*
 * Turns work station callbacks into app-wide events. dpUpdate first merges the incoming JSON dps
 * into the cached device bean, stamping each merged key with the current time, and then sends a
 * dps update event. onlineEvent only sends an online status event.
 */
package com.calverex.sdk.yu.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.event.BaseEventSender;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.event.DeviceDpsUpdateEventModel;
import com.calverex.smart.interior.event.DeviceOnlineStatusEventModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class YuEvent extends BaseEventSender {

    /**
     * Does nothing when the plugin, the cached bean or its dps map is missing. Example: cached
     * {"1":true} plus "{\"1\":false,\"2\":5}" gives {"1":false,"2":5}, and both keys get the same
     * timestamp.
     */
    private static void cacheDps(String devId, String dps) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) return;
        DeviceRespBean devRespBean = plugin.getDevListCacheManager().getDevRespBean(devId);
        if (devRespBean == null || devRespBean.getDps() == null) {
            return;
        }
        // An empty JSON object leaves the cache and the timestamps unchanged.
        LinkedHashMap<String, Object> newDps = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {});
        if (newDps != null && newDps.size() > 0) {
            devRespBean.getDps().putAll(newDps);
            Map<String, Long> dpsTime = devRespBean.getDpsTime();
            if (dpsTime == null) {
                dpsTime = new HashMap<>();
                devRespBean.setDpsTime(dpsTime);
            }
            long currentTime = System.currentTimeMillis();
            for (Map.Entry<String, Object> entry : newDps.entrySet()) {
                dpsTime.put(entry.getKey(), currentTime);
            }
        }
    }

    public static void dpUpdate(String deviceId, String dps) {
        // The cache is updated before the event is sent, so listeners that read the cache see the
        // new values.
        cacheDps(deviceId, dps);
        DeviceDpsUpdateEventModel model = new DeviceDpsUpdateEventModel();
        model.e(deviceId);
        model.f(dps);
        send(model);
    }

    public static void onlineEvent(String deviceId, boolean online) {
        DeviceOnlineStatusEventModel model = new DeviceOnlineStatusEventModel();
        model.e(deviceId);
        model.f(online);
        send(model);
    }

}
