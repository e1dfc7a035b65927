/*
 * Picks the main vendor id of a mesh device from a comma-separated vendor id string, returning an
 * empty string for null or empty input.
 */
package com.calverex.smart.light.group.device.manager.util;

import android.text.TextUtils;

/**
 * mesh 属性解析工具
 *
 */
public final class ParseMeshUtils {

    private ParseMeshUtils() {
    }

    /**
     * 解析出mesh 设备的主供应商id
     * @param meshVenderIds 逗号分隔的供应商id
     * @return 主供应商id
     */
    public static String parseMainVenderId(String meshVenderIds) {
        new StringBuilder().append("getDeviceMainVenderId ").append(meshVenderIds);
        if (!TextUtils.isEmpty(meshVenderIds)) {
            String[] venderIdArray = meshVenderIds.split(",");
            // For "12,34" the split yields ["12","34"] and "12" is returned; a value with no comma
            // is returned whole.
            return venderIdArray[0];
        }
        return "";
    }

}
