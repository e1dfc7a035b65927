/*
 * Sorts a device datapoint's value type into countdown, percent or normal, using the device's
 * schema extension JSON. getSchemaExtMap parses that JSON into a map keyed by datapoint id.
 * getDpValueType looks up the id and compares its inputType with each type constant's string.
 */
package com.calverex.scene.core.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
import com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1
import com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_NORMAL
import com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_PERCENT
import com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
import com.calverex.smart.scene.model.device.SchemaExt

/**
 * 设备 DP 数据类型工具类，判断 DP 数据类型：倒计时、百分比等
 */
object DeviceUtils {
    /**
     * Get the type of dp
     *
     * @param deviceId deviceId
     * @param dpId id of dp point
     */
    fun getDpValueType(deviceId: String, dpId: Int?): DeviceDpValueType {
        val schemaExtMap = getSchemaExtMap(deviceId)
        // A null dpId or an id with no entry gives a null schema. TextUtils.equals accepts nulls,
        // so the checks below do not throw.
        val dpSchemaBean: SchemaExt? = schemaExtMap[dpId]
        // The first equal constant wins, in the order countdown, countdown 1, percent, percent 1;
        // otherwise the result is normal.
        var type = if (TextUtils.equals(dpSchemaBean?.inputType, DP_VALUE_TYPE_COUNTDOWN.type)) {
            DP_VALUE_TYPE_COUNTDOWN
        } else if (TextUtils.equals(dpSchemaBean?.inputType, DP_VALUE_TYPE_COUNTDOWN_1.type)) {
            DP_VALUE_TYPE_COUNTDOWN_1
        } else if (TextUtils.equals(dpSchemaBean?.inputType, DP_VALUE_TYPE_PERCENT.type)) {
            DP_VALUE_TYPE_PERCENT
        } else {
            val inputType = dpSchemaBean?.inputType
            if (TextUtils.equals(inputType, DP_VALUE_TYPE_PERCENT_1.type)) {
                DP_VALUE_TYPE_PERCENT_1
            } else {
                DP_VALUE_TYPE_NORMAL
            }
        }
        return type
    }

    fun getSchemaExtMap(devId: String): Map<Int?, SchemaExt> {
        val map = HashMap<Int?, SchemaExt>()
        val deviceBean = DeviceUtil.getDeviceBean(devId)
        // A missing device or an empty schemaExt string returns an empty map rather than null.
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.schemaExt)) {
            val schemaExts = JSON.parseArray(deviceBean.schemaExt, SchemaExt::class.java)
            if (schemaExts != null) {
                for (schemaExt in schemaExts) {
                    // If two entries share an id, the later one in the array replaces the earlier
                    // one.
                    map[schemaExt.id] = schemaExt
                }
            }
        }
        return map
    }
}
