/*
 * Decides for each device whether the Yu channel may be used, from state held in this enum
 * singleton. setEnabledPid fills the allowed product ids. putState records a device's saved state
 * once the cloud has accepted it. isYuEnabled combines the global switch, the device's product
 * from the home SDK's data and that saved state. supportDevices runs isYuEnabled over the device
 * list cache to answer hasYuProduct and querySupportDevices.
 */
package com.calverex.sdk.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the user allows on the Yu channel: the products that may use it (set by the business), the
 * devices' saved Yu states (1 on, 0 off; on until saved otherwise), a global switch and the
 * business flag.
 */
public enum YuUserIntentManager {
    INSTANCE;

    public interface SupportDeviceCallback {
        void onSupportDevices(@NonNull Set<String> supportDevices);
    }

    private final Set<String> enabledPids = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    private volatile boolean businessEnabled;
    /**
     * Starts true, so until setGlobalEnabled(false) is called, only the product list and the saved
     * states decide.
     */
    private volatile boolean globalEnabled = true;

    /**
     * Replaces the whole set: null or empty input clears it, and each comma-separated entry is
     * trimmed with blanks dropped, so " a, b,,c" gives {a, b, c}.
     */
    public void setEnabledPid(String busPids) {
        enabledPids.clear();
        if (!TextUtils.isEmpty(busPids)) {
            for (String pid : busPids.split(",")) {
                if (!pid.trim().isEmpty()) {
                    enabledPids.add(pid.trim());
                }
            }
        }
    }

    public void setBusinessEnabled(boolean enabled) {
        businessEnabled = enabled;
    }

    public boolean isBusinessEnabled() {
        return businessEnabled;
    }

    public void setGlobalEnabled(boolean enabled) {
        globalEnabled = enabled;
    }

    /**
     * Package-private: YuStateBusiness calls it only after the cloud accepts a save, so a failed
     * save keeps the earlier state.
     */
    void putState(String devId, int state) {
        states.put(devId, state);
    }

    private DeviceBean device(String devId) {
        // A null id or missing home data gives null, which isUserIntentDevice treats as a device
        // that may not use the channel.
        return devId == null || ThingHomeSdk.getDataInstance() == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** Whether the device's product may use the Yu channel. */
    public boolean isUserIntentDevice(String devId) {
        DeviceBean device = device(devId);
        return device != null && device.getProductId() != null && enabledPids.contains(device.getProductId());
    }

    public boolean isYuEnabled(String devId) {
        if (!globalEnabled || !isUserIntentDevice(devId)) {
            return false;
        }
        Integer state = states.get(devId);
        // Any state other than 0 counts as on, so 2 enables the device just as 1 does.
        return state == null || state != 0;
    }

    /** Whether any device of the current home may use the channel. */
    public boolean hasYuProduct() {
        return !supportDevices().isEmpty();
    }

    private Set<String> supportDevices() {
        Set<String> devIds = new HashSet<>();
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            // Only devices in the list cache are checked; with no device plugin the set stays
            // empty and hasYuProduct answers false.
            for (DeviceBean device : plugin.getDevListCacheManager().getDevList()) {
                if (isYuEnabled(device.getDevId())) {
                    devIds.add(device.getDevId());
                }
            }
        }
        return devIds;
    }

    public void querySupportDevices(SupportDeviceCallback callback) {
        // The callback runs synchronously on the caller's thread and gets a new set on each call.
        callback.onSupportDevices(supportDevices());
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager().getDevRespBean(devId);
    }

    public ProductBean getProductBean(String productId, String productVer) {
        return ThingHomeSdk.getDataInstance() == null ? null : ThingHomeSdk.getDataInstance().getProductBean(productId);
    }

    /** The product is known from the home's data; an unknown one is an error. */
    public void queryProduct(ProductBean productBean, IResultCallback callback) {
        if (productBean == null) {
            callback.onError("PRODUCT_NOT_FOUND", "no product");
        } else {
            callback.onSuccess();
        }
    }
}
