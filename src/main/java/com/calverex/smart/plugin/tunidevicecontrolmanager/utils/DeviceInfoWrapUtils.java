/*
 * Converts the SDK's device beans into the mini app's DeviceInfo through one shared field-by-field
 * copy in wrapDeviceBean. wrapDeviceInfo first looks the bean up by id in the device plug-in's
 * cache and then converts it. wrapDeviceBeanList converts a whole list. A few fields are reshaped
 * on the way: null Boolean flags become false, the schema string is parsed into a JSON array, and
 * the attribute is also given as a binary string.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceInfo;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A device as the device control plug-in hands it to a mini app (DeviceInfo), from the SDK's
 * device bean: its ids, names, product, state, data points, schema and attributes.
 */
public final class DeviceInfoWrapUtils {
    private DeviceInfoWrapUtils() {
    }

    /** The mini app's device (from the device cache) with the group it was opened for; null without one. */
    public static DeviceInfo wrapDeviceInfo(String devId, long groupId) {
        // The bean stays null when the device plug-in service is absent or the id is empty, so no
        // cache lookup is made and the method returns null.
        DeviceBean bean = null;
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && !TextUtils.isEmpty(devId)) {
            bean = plugin.getDevListCacheManager().getDev(devId);
        }
        // A cache miss also ends here as null, and the group step below is skipped.
        DeviceInfo info = bean != null ? wrapDeviceBean(bean) : null;
        // A group id of 0 means the device was opened without a group, so groupId keeps its
        // default; 42, for example, becomes "42".
        if (info != null && groupId != 0) {
            info.groupId = String.valueOf(groupId);
        }
        return info;
    }

    /**
     * Never returns null: a null list gives an empty list, and null entries are skipped, so the
     * result can be shorter than the input.
     */
    public static List<DeviceInfo> wrapDeviceBeanList(List<DeviceBean> beans) {
        List<DeviceInfo> infos = new ArrayList<>();
        if (beans != null) {
            for (DeviceBean bean : beans) {
                if (bean != null) {
                    infos.add(wrapDeviceBean(bean));
                }
            }
        }
        return infos;
    }

    public static DeviceInfo wrapDeviceBean(DeviceBean bean) {
        DeviceInfo info = new DeviceInfo();
        info.devId = bean.getDevId();
        info.name = bean.getName();
        info.uuid = bean.getUuid();
        info.productId = bean.getProductId();
        info.productVer = bean.getProductVer();
        info.category = bean.getCategory();
        info.iconUrl = bean.getIconUrl();
        info.verSw = bean.getVerSw();
        info.meshId = bean.getMeshId();
        info.nodeId = bean.getNodeId();
        info.parentId = bean.getParentId();
        info.mac = bean.getMac();
        info.bv = bean.getBv();
        info.dpName = bean.getDpName();
        info.meta = bean.getMeta();
        info.dps = bean.getDps();
        info.dpCodes = bean.getDpCodes();
        info.panelConfig = bean.getPanelConfig();
        // The times are copied into a new HashMap, so later changes to the info's map do not touch
        // the bean's map; a null map stays null.
        info.dpsTime = bean.getDpsTime() != null ? new HashMap<String, Object>(bean.getDpsTime()) : null;
        // A null or empty schema string gives null; any other string is parsed by fastjson into a
        // JSON array.
        info.schema = TextUtils.isEmpty(bean.getSchema()) ? null : JSON.parseArray(bean.getSchema());
        // These getters return a Boolean that may be null, and null is counted as false, as it is
        // for the local online and share flags.
        info.isOnline = Boolean.TRUE.equals(bean.getIsOnline());
        info.isLocalOnline = Boolean.TRUE.equals(bean.getIsLocalOnline());
        info.isCloudOnline = bean.isCloudOnline();
        info.isShare = Boolean.TRUE.equals(bean.getIsShare());
        info.isSupportGroup = bean.isSupportGroup();
        info.isZigBeeSubDev = bean.isZigBeeSubDev();
        info.isMatter = bean.isMatter();
        info.isTripartiteMatter = bean.isTripartiteMatter();
        info.wifiEnableState = bean.getWifiEnableState();
        info.ability = bean.getAbility();
        info.switchDp = bean.getSwitchDp();
        info.attribute = bean.getAttribute();
        // The attribute is also given as base-2 digits without leading zeros, so 5 becomes "101"
        // and 0 becomes "0".
        info.attributeString = Long.toBinaryString(bean.getAttribute());
        info.baseAttribute = bean.getBaseAttribute();
        info.devAttribute = bean.getDevAttribute();
        info.protocolAttribute = (long) bean.getProtocolAttribute();
        return info;
    }
}
