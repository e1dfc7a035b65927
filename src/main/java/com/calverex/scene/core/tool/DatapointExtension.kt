/*
 * Decides whether a device condition's datapoint is a color temperature control. It loads the
 * device's product standard config, finds the function schema whose relation map holds the
 * datapoint id, and then checks the schema's standard and strategy codes and the condition's own
 * datapoint code.
 */
package com.calverex.scene.core.tool

import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.sdk.bean.ProductStandardConfig

private fun findSchemaByDpId(
    functionSchemaList: MutableList<ProductStandardConfig.FunctionSchemaBean?>?,
    dpId: Int
): ProductStandardConfig.FunctionSchemaBean? {
    if (functionSchemaList != null && functionSchemaList.size > 0) {
        val functionIter = functionSchemaList.iterator()
        while (functionIter.hasNext()) {
            val functionSchemaBean = functionIter.next()
            // A schema matches when any value in its relation map equals the id. Keys are ignored,
            // and the first match in list order wins.
            if (functionSchemaBean != null && functionSchemaBean.relationDpIdMaps != null && functionSchemaBean.relationDpIdMaps.size > 0 && functionSchemaBean.relationDpIdMaps.containsValue(dpId)) {
                return functionSchemaBean
            }
        }
        return null
    } else {
        return null
    }
}


/**
 * Check if current datapoint is color temperature
 */
fun DeviceConditionData.isColorTempControlDatapoint(): Boolean {
    val deviceBean = DeviceUtil.getDeviceBean(deviceId)
    val config: ProductStandardConfig? = deviceBean?.productStandardConfig
    val functionSchemaList: MutableList<ProductStandardConfig.FunctionSchemaBean?>? = config?.functionSchemaList

    // A missing device, config or schema list gives a null schema, and so false.
    val schema = if (deviceBean != null && config != null && functionSchemaList != null) {
        findSchemaByDpId(functionSchemaList, datapointId.toInt())
    } else {
        null
    }
    return if (schema == null) {
        false
    } else {
        val standardCode = schema.standardCode
        val isStandardCode = standardCode != null && standardCode.startsWith("temp_value")
        if (isStandardCode) {
            val strategyCode = schema.strategyCode
            // All three checks must pass: the standard code starts with temp_value, the strategy
            // code starts with zm_matter, and the datapoint code is exactly color_temp_control.
            // Any other case returns false.
            if (strategyCode != null && strategyCode.startsWith("zm_matter")) {
                val datapointCode = datapointCode
                return datapointCode != null && datapointCode == "color_temp_control"
            }
        }

        false
    }
}
