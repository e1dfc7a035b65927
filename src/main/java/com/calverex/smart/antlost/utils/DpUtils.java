/*
 * Reads device data points and product facts for the anti-lost feature from the device beans that
 * ThingHomeSdk caches. getDpIdByCode turns a dp code into its dp id by scanning the product
 * schema, and getSoundMode uses it to read the "soundmode" value. isSdtDevice checks the product
 * category.
 */
package com.calverex.smart.antlost.utils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.antlost.manager.AntiDevConfig;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class DpUtils {
    /**
     * 通过dpCode获取dpId
     */
    public static String getDpIdByCode(@NonNull String dpCode, @NonNull DeviceBean deviceBean) {
        Map<String, SchemaBean> schemaBeanMap = null;
        // A failure while reaching the schema map, such as a missing product or schema bean, is
        // caught, so the map stays null and the method returns null below.
        try {
            schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("getDpIdByDpCode getSchemaMap abnormal ")
                    .append("devId:").append(deviceBean.devId)
                    .append(", ex:").append(e.getMessage());
        }
        // A null map and an empty map both give null, the same result as a code that matches no
        // schema entry.
        if (null == schemaBeanMap || schemaBeanMap.size() == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("getDpIdByDpCode schemaBeanMap is empty ")
                    .append("devId:").append(deviceBean.devId);
            return null;
        }
        // Returns the first id whose schema code equals dpCode exactly, in the map's own iteration
        // order; null schema entries are skipped.
        for (String dpId : schemaBeanMap.keySet()) {
            SchemaBean schemaBean = schemaBeanMap.get(dpId);
            if (schemaBean == null) {
                continue;
            }
            if (dpCode.equals(schemaBean.code)) {
                return dpId;
            }
        }
        return null;
    }

    /**
     * 获取声音模式
     */
    public static String getSoundMode(String devId) {
        // "RING_DEFAULT" comes back when the device isn't cached or doesn't support sound mode.
        DeviceBean beam = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String soundDp = "RING_DEFAULT";
        if (beam == null) {
            return soundDp;
        }
        if (!AntiDevConfig.isSoundModeSupported(beam)) {
            return soundDp;
        }
        // When no "soundmode" id is found the result is "ringtone_0". Otherwise it is the dps
        // value for that id, cast to String, and it is null if dps has no such key.
        String dpIdByDpCode = getDpIdByCode("soundmode", beam);
        new StringBuilder().append("getSoundMode  dpIdByDpCode=").append(dpIdByDpCode);
        //通过code找dpId，再通过dpId拿声音模式
        soundDp = StringUtils.isEmpty(dpIdByDpCode) ? "ringtone_0" : (String) beam.dps.get(dpIdByDpCode);
        return soundDp;
    }

    /**
     * 是否是 sdt 品类设备
     */
    public static boolean isSdtDevice(String deviceId) {
        DeviceBean beam = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // Any missing link, whether the bean, its product bean or a non-empty category, gives
        // false rather than an exception.
        if (beam == null || null == beam.getProductBean() || StringUtils.isEmpty(beam.getProductBean().getCategory())) {
            return false;
        }
        // The match is exact and case-sensitive, so "SDT" gives false.
        return "sdt".equals(beam.getProductBean().getCategory());
    }


}
