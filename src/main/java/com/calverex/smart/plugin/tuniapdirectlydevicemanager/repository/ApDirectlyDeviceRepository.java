/*
 * Fetches a device's time-zone config and keeps a local copy to fall back on. fetchTimeZone sends
 * the request through TimeZoneBusiness. On success it notifies the callback, writes the config
 * into that device's meta, then saves the bean as JSON in preferences under a per-device key. On
 * failure, loadCachedTimeZone reads that same key, so the fallback only finds data for devices
 * that have had a successful fetch before. Both paths update meta through applyTimeZoneToMeta.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.repository;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.business.TimeZoneBusiness;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.HashMap;
import java.util.Map;

public class ApDirectlyDeviceRepository implements IApDirectlyDevRepository {

    /**
     * Fallback after a failed request. When no cached JSON exists, or a cached entry parses to
     * null, the original request's error code and message are reported.
     */
    private void loadCachedTimeZone(String devId, BusinessResponse response, IThingDataCallback<DevTimeZoneBean> resultListener) {
        // Must match the key written in fetchTimeZone; for devId "abc" both use
        // "ap_local_dev_tz_abc".
        String json = PreferencesUtil.getString("ap_local_dev_tz_".concat(devId));
        if (!TextUtils.isEmpty(json)) {
            DevTimeZoneBean bean = JSON.parseObject(json, DevTimeZoneBean.class);
            if (bean != null) {
                // A cached config updates device meta just as a network one does, before the
                // callback is told.
                applyTimeZoneToMeta(devId, bean);
                if (resultListener != null) {
                    resultListener.onSuccess(bean);
                }
            } else {
                if (resultListener != null) {
                    resultListener.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }
        } else if (resultListener != null) {
            resultListener.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    /**
     * Does nothing when the device plugin service is absent, when the bean or its config is null,
     * or when the device is not in the device list cache. Otherwise it stores the timezone under
     * "timeZone", plus "dstIntervals" and "stdTimeZone".
     */
    private void applyTimeZoneToMeta(String devId, DevTimeZoneBean bean) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null || bean == null || bean.getConfig() == null) {
            return;
        }

        DeviceRespBean deviceRespBean = iThingDevicePlugin.getDevListCacheManager().getDevRespBean(devId);
        if (deviceRespBean == null)
            return;

        Map<String, Object> meta = deviceRespBean.getMeta();
        if (meta == null) {
            meta = new HashMap<>();
        }
        meta.put("timeZone", bean.getConfig().getTimezone());
        meta.put("dstIntervals", bean.getConfig().getDstIntervals());
        meta.put("stdTimeZone", bean.getConfig().getStdTimeZone());
    }

    @Override
    public void fetchTimeZone(String devId, IThingDataCallback<DevTimeZoneBean> dataCallback) {
        TimeZoneBusiness timeZoneBusiness = new TimeZoneBusiness();
        timeZoneBusiness.requestTimeZone(devId, new Business.ResultListener<DevTimeZoneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevTimeZoneBean devTimeZoneBean, String apiName) {
                loadCachedTimeZone(devId, bizResponse, dataCallback);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevTimeZoneBean devTimeZoneBean, String apiName) {
                // The callback is optional and runs before meta is updated and the copy is saved.
                if (dataCallback != null) {
                    dataCallback.onSuccess(devTimeZoneBean);
                }
                applyTimeZoneToMeta(devId, devTimeZoneBean);
                // Overwrites any earlier copy for this device, so the fallback returns the latest
                // successful config.
                PreferencesUtil.set("ap_local_dev_tz_".concat(devId), JSON.toJSONString(devTimeZoneBean));
            }
        });
    }
}
