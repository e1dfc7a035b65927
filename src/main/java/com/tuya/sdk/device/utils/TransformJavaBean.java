/*
 * Converts response beans for groups and group devices into the SDK's GroupBean and
 * GroupDeviceBean. toGroupBean copies fields one to one, with one adjustment to the type.
 * toGroupDeviceBean instead looks the device up in the SDK's home data and takes only the checked
 * flag and product id from the response.
 */
package com.tuya.sdk.device.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

public class TransformJavaBean {

    /**
     * Copies field by field, so a null argument throws NullPointerException on the first getter.
     */
    public static GroupBean toGroupBean(GroupRespBean groupRespBean) {
        GroupBean groupBean = new GroupBean();
        groupBean.setName(groupRespBean.getName());
        groupBean.setIconUrl(groupRespBean.getIconUrl());
        groupBean.setId(groupRespBean.getId());
        groupBean.setMeshId(groupRespBean.getMeshId());
        groupBean.setLocalId(groupRespBean.getLocalId());
        groupBean.setProductId(groupRespBean.getProductId());
        groupBean.setDisplayOrder(groupRespBean.getDisplayOrder());
        groupBean.setCategory(groupRespBean.getCategory());
        groupBean.setTime(groupRespBean.getTime());
        groupBean.setDps(groupRespBean.getDps());
        groupBean.setIsShare(groupRespBean.isShare());
        // type 1 with group type 2 takes the group type instead
        if (groupRespBean.getType() == 1
                && groupRespBean.getGroupType() == 2) {
            // Example: type 1 with group type 2 ends as type 2. Any other pair, such as type 0
            // with group type 2, keeps getType().
            groupBean.setType(groupRespBean.getGroupType());
        } else {
            groupBean.setType(groupRespBean.getType());
        }
        groupBean.setLocalKey(groupRespBean.getLocalKey());
        groupBean.setPv(groupRespBean.getPv());
        groupBean.setDeviceNum(groupRespBean.getDeviceNum());
        groupBean.setDpName(groupRespBean.getDpName());
        groupBean.setHomeDisplayOrder(groupRespBean.getHomeDisplayOrder());
        groupBean.setStandard(groupRespBean.isStandard());
        groupBean.setDpCodes(groupRespBean.getDpCodes());
        return groupBean;
    }

    /**
     * Returns null when the device id is not found in the home data, so callers must
     * handle a missing device. The device bean comes from the home data, not from the response.
     */
    public static GroupDeviceBean toGroupDeviceBean(GroupDeviceRespBean groupDeviceRespBean) {
        // A null response argument throws NullPointerException here, before any lookup happens.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(groupDeviceRespBean.getDevId());
        if (deviceBean == null) {
            return null;
        }
        GroupDeviceBean groupDeviceBean = new GroupDeviceBean();
        groupDeviceBean.setDeviceBean(deviceBean);
        groupDeviceBean.setChecked(groupDeviceRespBean.isChecked());
        // The product id is taken from the response rather than from the looked-up device bean.
        groupDeviceBean.setProductId(groupDeviceRespBean.getProductId());
        return groupDeviceBean;
    }

}
