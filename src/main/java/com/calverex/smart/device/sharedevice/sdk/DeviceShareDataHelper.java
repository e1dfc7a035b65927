/*
 * Static lookups over plugin-provided caches for the share flows: the current user, a cached
 * device by ID, and a cached group with its member devices filled in. Each lookup resolves its
 * plugin through PluginManager and returns null when the plugin or the cached entry is absent, so
 * callers must null-check the result. updateMatterAccessControl builds on getDeviceById, then
 * picks the fabric manager's notify or write ACL call by the device's Matter kind. Both of those
 * calls report to empty callbacks, so their results are dropped.
 */
package com.calverex.smart.device.sharedevice.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据获取帮助类
 */
public class DeviceShareDataHelper {

    /**
     * Every member is static, so instances carry no state.
     */
    public DeviceShareDataHelper() {
    }

    /**
     * 获取当前用户信息
     *
     * @return User
     * <p>
     * 注：User 对象属性较多，如果只需要域名可以从 User 中获取 User.getDomain().getRegionCode()
     */
    public static User getCurrentUser() {
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (userPlugin == null) {
            return null;
        }
        // Any null from the core manager is passed through to the caller unchanged.
        return userPlugin.getUserCoreManager().getUser();
    }

    /**
     * 获取设备
     *
     * @param devId 设备ID
     */
    public static DeviceBean getDeviceById(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        // Reads the device-list cache, so an ID missing from that cache gives null.
        return devicePlugin.getDevListCacheManager().getDev(devId);

    }

    /**
     * 获取群组
     *
     * @param groupId 群组ID
     */
    public static GroupBean getGroupById(long groupId) {
        IThingGroupPlugin groupPlugin = PluginManager.service(IThingGroupPlugin.class);
        if (groupPlugin == null) {
            return null;
        }
        // The device list is read before the group bean, and it is fetched even when the group
        // turns out to be missing.
        List<DeviceBean> deviceBeans = groupPlugin.getGroupCacheInstance().getDeviceBeanList(groupId);
        GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(groupId);
        // A group unknown to the cache gives null, whatever its device list held.
        if (groupBean == null) {
            return null;
        }
        return fillGroupDevices(groupBean, deviceBeans);
    }


    /**
     * 填充群组设备信息
     *
     * @param group   群组信息
     * @param devices 设备列表
     */
    private static GroupBean fillGroupDevices(GroupBean group, List<DeviceBean> devices) {
        if (group == null) {
            return null;
        }
        // A null or empty device list leaves the bean's own device fields untouched rather than
        // clearing them.
        if (devices != null && devices.size() > 0) {
            group.setDeviceBeans(devices);
            // IDs are collected in list order, one per device, with duplicates kept; for example,
            // devices A and B give devIds [A, B].
            List<String> devIds = new ArrayList<>();
            for (DeviceBean device : devices) {
                devIds.add(device.getDevId());
            }
            group.setDevIds(devIds);
        }
        return group;
    }

    /**
     * 更新Matter设备ACL
     *
     * @param ids 分享的设备资源 ID
     */
    public static final void updateMatterAccessControl(String ids) {
        // The ID must name a cached device; unknown IDs end here with no effect.
        DeviceBean devBean = DeviceShareDataHelper.getDeviceById(ids);
        if (devBean == null) {
            return;
        }
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin == null) {
            return;
        }
        IThingMatterFabricManager fabricMgr = matterDevicePlugin.getFabricManager();
        if (fabricMgr == null){
            return;
        }
        // The checks run in this order, so a bean reporting both kinds takes the notify path, and
        // a bean reporting neither does nothing.
        if (devBean.isThingMatter()) {
            // The outcome is not reported back; the caller learns nothing of success or failure.
            fabricMgr.notifyAccessControlList(ids, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        } else if (devBean.isTripartiteMatter()) {
            // The write path also discards its result in empty callbacks.
            fabricMgr.writeAccessControlList(ids, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }

    }

}
