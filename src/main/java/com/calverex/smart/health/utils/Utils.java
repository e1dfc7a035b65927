package com.calverex.smart.health.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The health data centre's helpers: the signed-in user, whether the user's country processes health
 * data on the phone (the cloud's local categories), which devices it processes, the BLE manager and
 * the home's device data.
 */
public class Utils {

    /**
     * The signed-in user's id; an empty string when no user is signed in.
     */
    public static String getUid() {
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        if (service != null && service.getUserCoreManager() != null
                && service.getUserCoreManager().getUser() != null) {
            return service.getUserCoreManager().getUser().getUid();
        }
        return "";
    }

    /** Whether the cloud names any category processed on the phone in the user's country. */
    public static boolean isLocalCountry() {
        LocalCategoryBean bean = LocalCategoryUtils.getCachedLocalCategory();
        return bean != null && bean.categories != null && !bean.categories.isEmpty();
    }

    /** Whether the device's category is one processed on the phone. */
    public static boolean isLocalProcessDevice(DeviceBean bean) {
        LocalCategoryBean local = LocalCategoryUtils.getCachedLocalCategory();
        if (bean == null || local == null || local.categories == null || bean.getProductBean() == null) {
            return false;
        }
        return local.categories.contains(bean.getProductBean().getCategory());
    }

    /** Whether the device's data is processed on the phone: never while the data centre takes it from the cloud. */
    public static boolean isLocalProcessDevice(String devId, HealthDataCenterTypeEnum type) {
        if (type == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD || getDevicePlugin() == null) {
            return false;
        }
        return isLocalProcessDevice(getDevicePlugin().getDeviceBean(devId));
    }

    /** The device plug-in's device data; null when the plug-in is absent. */
    public static IThingHomeDataManager getDevicePlugin() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getDataInstance();
    }

    public static IThingBleManager getBleManager() {
        return ThingHomeSdk.getBleManager();
    }

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
