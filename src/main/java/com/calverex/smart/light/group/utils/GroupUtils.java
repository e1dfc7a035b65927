/*
 * Answers group questions about lights from the home SDK's cached data and plugin services: which
 * devices belong to a room's real groups, the current family id, whether a mesh light must be
 * reached without a gateway, and whether a product may join a group. Every method is static and
 * reads singletons or plugin services at call time, so results follow whatever those caches hold
 * at that moment. No state is kept between calls. The mesh check delegates to a private
 * parent-gateway test that combines the parent's and the sub-device's online flags.
 */
package com.calverex.smart.light.group.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.LightThingDeviceManager;
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.sdk.device.bean.LightStandardProduct;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupUtils {
    /**
     * A HashSet is used so a device in two groups is counted once; for example, groups A{d1,d2}
     * and B{d2,d3} yield {d1,d2,d3}. A room with no groups, or a null group list, gives an empty
     * set, never null.
     */
    @NonNull
    public static Set<String> getRoomDeviceIds(long roomId) {
        Set<String> roomDeviceIds = new HashSet<>();
        List<GroupBean> roomGroupList = ThingHomeSdk.getDataInstance().getRoomGroupList(roomId);
        if (roomGroupList != null && roomGroupList.size() > 0) {
            // 组设备列表信息
            for (GroupBean groupBean : roomGroupList) {
                // 跳过虚拟组
                if (LightVirtualGroupIdListManager.getInstance().getGroupIdList().contains(groupBean.getId())) {
                    continue;
                }
                // Groups with a null or empty device list add nothing to the set.
                List<DeviceBean> groupDeviceList = groupBean.getDeviceBeans();
                // 组内设备遍历
                if (groupDeviceList != null && groupDeviceList.size() > 0) {
                    for (DeviceBean deviceBean : groupDeviceList) {
                        roomDeviceIds.add(deviceBean.getDevId());
                    }
                }
            }
        }
        return roomDeviceIds;
    }

    public static long getCurrentFamilyId() {
        // 0 is returned when the family service is not registered.
        long homeId = 0;
        AbsFamilyService service = (AbsFamilyService) MicroContext.d().a(AbsFamilyService.class.getName());
        if (service != null) {
            homeId = service.r2();
        }
        return homeId;
    }

    /**
     * True only for a non-virtual SIG or Blue mesh device that is not SIG mesh Wi-Fi and whose
     * parent gateway check fails. Null, virtual and other device types give false.
     */
    public static boolean isMeshDeviceWithoutGateway(DeviceBean device) {
        if (device == null) {
            return false;
        }

        try {
            if (device.isVirtual()) {
                return false;
            }

            if (device.isSigMesh() || device.isBlueMesh()) {
                // For example, a SIG mesh light whose gateway is offline gives true, while one
                // whose gateway and own cloud status are both online gives false.
                return !device.isSigMeshWifi() && !isParentGatewayOnline(device);
            }
        } catch (Exception e) {
            // Any exception from the device bean is printed and then falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when parentId is non-empty, the device plugin is registered, the parent is
     * found and online, and the sub-device also reports cloud online. Any missing piece yields
     * false.
     */
    private static boolean isParentGatewayOnline(DeviceBean subDevice) {
        String parentId = subDevice.getParentId();
        if (!TextUtils.isEmpty(parentId)) {
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (thingDevicePlugin != null) {
                DeviceBean fenriRaDevice = thingDevicePlugin.getFenriRaDeviceInstance().getDev(parentId);
                if (fenriRaDevice != null && fenriRaDevice.getIsOnline() && subDevice.isCloudOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the standard product for productBean's id, then requires devProductId to be in its
     * join-group product id list. A null productBean or an unknown standard product gives false.
     */
    public static boolean supportsJoinGroup(ProductBean productBean, String devProductId) {
        if (productBean == null) {
            return false;
        }

        LightStandardProduct lightStandardProduct = LightThingDeviceManager.getInstance().getStandardProduct(productBean.getId());
        if (lightStandardProduct == null) {
            return false;
        }

        return lightStandardProduct.getSupportJoinGroupProductIds().contains(devProductId);
    }

}
