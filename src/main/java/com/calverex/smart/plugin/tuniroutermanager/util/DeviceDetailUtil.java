/*
 * Static helpers that turn an Android Bundle into a JSON string and pick an integer mode code for
 * a device or a group. Each mode method reads the Bundle's "share" flag before looking at the
 * bean, so a shared Bundle yields 4 or 5 whatever the bean holds.
 */
package com.calverex.smart.plugin.tuniroutermanager.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public class DeviceDetailUtil {
    /**
     * Each value is wrapped with JSONObject.wrap. A null Bundle gives null, and so does any
     * exception thrown while building, so a partial JSON string is never returned.
     */
    public static String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = bundle.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            }
            return jsonObject.toString();
        } catch (Exception ignore) {
            return null;
        }
    }

    public static int getDeviceMode(@NonNull Bundle bundle, @NonNull DeviceBean deviceBean) {
        if (isShared(bundle)) {
            return 4;
        }
        // A BLE mesh device needs both a mesh id and a node id to get 6 or 8. Otherwise it falls
        // back to 2 or 1 by group support.
        if (deviceBean.isBleMesh() && !TextUtils.isEmpty(deviceBean.getMeshId()) && !TextUtils.isEmpty(deviceBean.getNodeId())) {
            return deviceBean.isSupportGroup() ? 6 : 8;
        }
        return deviceBean.isSupportGroup() ? 2 : 1;
    }

    public static int getGroupMode(@NonNull Bundle bundle, @NonNull GroupBean groupBean) {
        if (isShared(bundle)) {
            return 5;
        }
        // A group with a mesh id gets 7 when its type is 1, or when it is a non-standard type 3
        // group. Every other group gets 3.
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 || isCustomGroup(groupBean))) {
            return 7;
        }
        return 3;
    }

    private static boolean isShared(Bundle bundle) {
        // A Bundle with no "share" key counts as not shared.
        return bundle.getBoolean("share", false);
    }

    /**
     * 是否是 自定义创建mesh群组
     */
    private static boolean isCustomGroup(GroupBean mGroupBean) {
        return mGroupBean.getGroupType() == 3 && !mGroupBean.isStandard();
    }



}
