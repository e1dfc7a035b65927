/*
 * Group launch options: the shared BaseLaunchOption bundle plus the group's data point codes,
 * nested as a bundle under "dpCodes".
 */
package com.tuya.smart.panel.bean;

import java.util.Map;

import unnamed.BundleUtil;

/**
 * 群组跳转面板依赖类
 */
public class GroupLaunchOption extends BaseLaunchOption {

    public void setDpCodes(Map<String, Object> dpCodes) {
        bundle.putBundle("dpCodes", BundleUtil.mapToBundle(dpCodes));
    }
}
