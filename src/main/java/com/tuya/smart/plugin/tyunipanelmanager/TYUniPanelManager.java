/*
 * Opens a device's RN panel on request from a uni page. pushRNPanel checks its inputs and
 * dependencies in a fixed order: device id, device plugin service, panel caller service, cached
 * device, then activity. At the first failure it reports a matching TYUniPluginError to onError
 * and stops. When every check passes, it moves to the UI thread, converts initialProps to a Bundle
 * through jsonToBundle, and asks the panel caller service to open the panel.
 */
package com.tuya.smart.plugin.tyunipanelmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunipanelmanager.bean.RNPanelInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.Map;

import unnamed.CallbackHelper;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.UniContext;
import unnamed.UniModule;

/**
 * @description: 打开 RN 面板
 */
public class TYUniPanelManager extends UniModule implements ITYUniPanelManagerSpec {
    public TYUniPanelManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * Converts a JSON object to a Bundle one entry at a time by runtime type. Boolean, Integer,
     * String, Double and Float map to their Bundle puts, and a nested JSONObject is converted
     * recursively. Any other value is stored as a null Bundle under its key. For example,
     * {"a":1,"b":"x","c":[1]} gives int a=1, string b="x" and null bundle c. A null input returns
     * null.
     */
    public Bundle jsonToBundle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // An exception ends the loop early, and the entries put so far are still returned in a
        // partial bundle.
        try {
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                if (val instanceof Boolean) {
                    Boolean boolValue = (Boolean)val;
                    bundle.putBoolean(key, boolValue);
                } else if (val instanceof Integer) {
                    Integer intValue = (Integer)val;
                    bundle.putInt(key, intValue);
                } else if (val instanceof String) {
                    String strValue = (String)val;
                    bundle.putString(key, strValue);
                } else if (val instanceof Double) {
                    Double doubleValue = (Double)val;
                    bundle.putDouble(key, doubleValue);
                } else if (val instanceof Float) {
                    Float floatValue = (Float)val;
                    bundle.putFloat(key, floatValue);
                } else if (val instanceof JSONObject) {
                    JSONObject object = (JSONObject)val;
                    bundle.putBundle(key, jsonToBundle(object));
                } else {
                    // The key is kept, with a null value, so the receiver can see that the key was
                    // sent.
                    bundle.putBundle(key, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public void pushRNPanel(RNPanelInfoBean panelInfo, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        // A missing request and an empty device id share the same error code.
        if (panelInfo == null || TextUtils.isEmpty(panelInfo.deviceId)) {
            CallbackHelper.callbackError(onError, TYUniPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (service == null) {
            CallbackHelper.callbackError(onError, TYUniPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // Both services are required; a missing one of either kind gives the same
        // DEVICEKIT_SERVICE_NULL error.
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            CallbackHelper.callbackError(onError, TYUniPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // The device comes only from the plugin's cached device list; an id that is not cached
        // gives DEVICEKIT_DEVICE_MODEL_NULL.
        DeviceBean device = service.getDevListCacheManager().getDev(panelInfo.deviceId);
        if (device == null) {
            CallbackHelper.callbackError(onError, TYUniPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (getActivity() == null) {
            CallbackHelper.callbackError(onError, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The activity is checked last, just before posting, and goPanel runs on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The props are built inside the UI-thread task, so a conversion failure cannot
                // reach onError.
                Bundle props = jsonToBundle(new JSONObject(panelInfo.initialProps));
                // Neither callback is called after goPanel, so success sends no reply to the page.
                panelCallerService.goPanel(getUniContext().getActivity(), device, props);
            }
        });
    }

}
