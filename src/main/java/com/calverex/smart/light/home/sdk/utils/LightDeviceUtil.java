/*
 * Reads light capabilities and placement from cached product schemas and home data. The dp-id
 * getters and the has-checks look up data point codes in the product's dp-code schema map:
 * "control", "data_sync", the switch codes "switch_led", "led_switch" and "switch", and custom
 * switch codes accepted by LightSwitchUtils. When the product, its schema info or the map is
 * missing, they return an empty string or false. Room lookups go through the home plugin's data
 * instance and fall back to 0. The group-membership check asks the cache plugin's relation store
 * for ids linked to the device. Every service is fetched per call, and nothing is cached here.
 */
package com.calverex.smart.light.home.sdk.utils;

import com.calverex.light.android.scene.utils.LightSwitchUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Map;
import java.util.Set;

public class LightDeviceUtil {

    /**
     * Returns null when the cache plugin is not registered, so each caller must handle null.
     */
    private static ISmartCacheManager getCacheManager() {
        ISmartCacheManager cacheManager = null;
        IThingCachePlugin cachePlugin = PluginManager.service(IThingCachePlugin.class);
        if (cachePlugin != null) {
            cacheManager = cachePlugin.getCacheManager();
        }
        return cacheManager;
    }

    /**
     * 获取控制指令的 dpId
     *
     * @param product 产品
     * @return dpId
     */
    public static String getControlDpId(ProductBean product) {
        // An empty string is the not-found value; a "control" key mapped to null also yields "".
        String controlDpId = "";
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            if (dpCodeSchemaMap.containsKey("control")
                    && dpCodeSchemaMap.get("control") != null) {
                controlDpId = dpCodeSchemaMap.get("control").getId();
            }
        }
        return controlDpId;
    }


    /**
     * 获取数据同步 dpId
     *
     * @param product 产品
     * @return dpId
     */
    public static String getDataSyncDpId(ProductBean product) {
        // Same rule as getControlDpId, but for the "data_sync" code.
        String controlDpId = "";
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            if (dpCodeSchemaMap.containsKey("data_sync")
                    && dpCodeSchemaMap.get("data_sync") != null) {
                controlDpId = dpCodeSchemaMap.get("data_sync").getId();
            }
        }
        return controlDpId;
    }

    /**
     * 根据设备 id 获取房间 id
     *
     * @param devId 设备 id
     * @return roomId
     */
    public static long getRoomIdByDevice(String devId) {
        // 0 stands for "no room found": plugin, data instance or room bean missing.
        long roomId = 0;
        IThingHomePlugin thingHomePlugin = PluginManager.service(IThingHomePlugin.class);
        if (thingHomePlugin != null && thingHomePlugin.getDataInstance() != null) {
            if (thingHomePlugin.getDataInstance().getDeviceRoomBean(devId) != null) {
                roomId = thingHomePlugin.getDataInstance().getDeviceRoomBean(devId).getRoomId();
            }
        }
        return roomId;
    }

    /**
     * 根据组 id 获取房间 id
     *
     * @param groupId 组 id
     * @return roomId
     */
    public static long getRoomIdByGroup(long groupId) {
        // Mirrors getRoomIdByDevice, keyed by group id; 0 when nothing is found.
        long roomId = 0;
        IThingHomePlugin thingHomePlugin = PluginManager.service(IThingHomePlugin.class);
        if (thingHomePlugin != null && thingHomePlugin.getDataInstance() != null) {
            if (thingHomePlugin.getDataInstance().getGroupRoomBean(groupId) != null) {
                roomId = thingHomePlugin.getDataInstance().getGroupRoomBean(groupId).getRoomId();
            }
        }
        return roomId;
    }

    /**
     * 获取开关指令的 dpId
     *
     * @param product 产品
     * @return dpId
     */
    public static String getSwitchDpId(ProductBean product) {
        // Standard codes are tried in a fixed priority: switch_led, then led_switch, then switch,
        // and the first non-null schema wins. For example, a map holding both "led_switch" and
        // "switch" returns led_switch's id. The custom scan runs only when none of the three is
        // usable.
        String switchDpId = "";
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            if (dpCodeSchemaMap.containsKey("switch_led")
                    && dpCodeSchemaMap.get("switch_led") != null) {
                switchDpId = dpCodeSchemaMap.get("switch_led").getId();
            } else if (dpCodeSchemaMap.containsKey("led_switch")
                    && dpCodeSchemaMap.get("led_switch") != null) {
                switchDpId = dpCodeSchemaMap.get("led_switch").getId();
            } else if (dpCodeSchemaMap.containsKey("switch")
                    && dpCodeSchemaMap.get("switch") != null) {
                switchDpId = dpCodeSchemaMap.get("switch").getId();
            } else {
                // 兜底支持自定义的 switch dp 点
                L.i("LightDeviceUtil", "no contains standard switch dp");
                // The first custom match ends the loop, so with several custom switch codes the
                // winner depends on the map's iteration order. With no match the result stays "".
                for (Map.Entry<String, SchemaBean> entry : dpCodeSchemaMap.entrySet()) {
                    if (LightSwitchUtils.checkSwitchCustomize(entry.getKey())) {
                        switchDpId = entry.getValue().getId();
                        L.i("LightDeviceUtil", "contains customize switch dp:" + entry.getKey() + ", dpId:" + switchDpId);
                        break;
                    }
                }
            }
        }
        return switchDpId;
    }

    /**
     * 检查设备是否有分组
     *
     * @param deviceId 设备 id
     * @return 是否有分组
     */
    public static boolean isDeviceInGroup(String deviceId) {
        ISmartCacheManager cacheManager = getCacheManager();
        if (cacheManager != null) {
            // The returned set holds the related ids; they are joined only to build the message
            // text.
            Set<String> reverseIds = cacheManager.relation().getReverse(1, deviceId, 2);
            if (reverseIds != null) {
                // For example, ids {g1, g2} become "g1, g2, " with a trailing separator.
                StringBuilder builder = new StringBuilder();
                for (String id : reverseIds) {
                    builder.append(id).append(", ");
                }
                L.i("LightDeviceUtils", "devId: " + deviceId + ", groupIds: " + builder);
                // A non-null set with at least one id means the device is grouped. A null set or a
                // missing cache manager gives false.
                return reverseIds.size() != 0;
            }
        }
        return false;
    }

    /**
     * 判断控制指令是否存在
     *
     * @param product 产品
     * @return 是否存在
     */
    public static boolean hasControlDp(ProductBean product) {
        // True only when "control" is present and maps to a non-null schema, matching the
        // condition under which getControlDpId returns an id.
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            if (dpCodeSchemaMap.containsKey("control")
                    && dpCodeSchemaMap.get("control") != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断数据同步 dp 点是否存在
     *
     * @param product 产品
     * @return 是否存在
     */
    public static boolean hasDataSyncDp(ProductBean product) {
        // Same check as hasControlDp, for "data_sync"; it agrees with getDataSyncDpId.
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            if (dpCodeSchemaMap.containsKey("data_sync")
                    && dpCodeSchemaMap.get("data_sync") != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断开关指令是否存在
     *
     * @param product 产品
     * @return 是否存在
     */
    public static boolean hasSwitchDp(ProductBean product) {
        if (product != null
                && product.getSchemaInfo() != null
                && product.getSchemaInfo().getDpCodeSchemaMap() != null) {
            Map<String, SchemaBean> dpCodeSchemaMap = product.getSchemaInfo().getDpCodeSchemaMap();
            // Key presence alone is enough here, even if the key maps to null. By contrast,
            // getSwitchDpId also requires a non-null schema, so a map like {"switch": null} passes
            // this check yet may give "" from getSwitchDpId.
            if (dpCodeSchemaMap.containsKey("switch_led")
                    || dpCodeSchemaMap.containsKey("led_switch")
                    || dpCodeSchemaMap.containsKey("switch")) {
                return true;
            } else {
                // 支持自定义的 switch 点
                L.i("LightDeviceUtil", "no contains standard switch dp");
                // Uses the same custom-code scan as getSwitchDpId; any single match gives true.
                for (Map.Entry<String, SchemaBean> entry : dpCodeSchemaMap.entrySet()) {
                    if (LightSwitchUtils.checkSwitchCustomize(entry.getKey())) {
                        L.i("LightDeviceUtil", "contains customize switch dp:" + entry.getKey());
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
