/*
 * Turns a device's first reported data point into a (name, display text) pair. formatDpValue
 * always takes the SDK parser result first and uses it as the fallback. When the product, its
 * schema and a local text map are all present, it replaces only the text half, based on the
 * point's schema type. The product is looked up by group id when type is 2 and by device id
 * otherwise.
 */
package com.calverex.smart.ai.aiassistant.util

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.ProductBean
import kotlin.math.pow

/**
 * @Description 格式化Dp数据
 */

fun DeviceData.formatDpValue(localMapping: Map<*, *>?): Pair<String?, String>? {
    val product = when (type) {
        2 -> groupId.findProductByGroupId()
        else -> deviceId.findProductByDeviceId()
    }

    // Computed before any check so every early return can hand back the parser result unchanged;
    // its first element also supplies the name in every custom pair returned below.
    val defaultMapping = formatDpWithParser()

    if (product == null) {
        return defaultMapping
    }

    // Only the first entry of dps is considered; any further entries are ignored.
    val firstDpIdKey = dps?.keys?.firstOrNull()
    val firstValue = dps?.get(firstDpIdKey)

    if (localMapping == null) {
        return defaultMapping
    }

    val schemaInfo = product.schemaInfo ?: return defaultMapping

    val schema = schemaInfo.schemaMap[firstDpIdKey] ?: return defaultMapping
    val dpType = schema.schemaType ?: return defaultMapping

    when (dpType) {
        "bool" -> {
            // A string counts as on only for "true" in any letter case, a number for any nonzero
            // int; any other type keeps the parser result.
            val isOn = when (firstValue) {
                is Boolean -> firstValue
                is String -> firstValue.toBoolean()
                is Number -> firstValue.toInt() != 0
                else -> return defaultMapping
            }
            // Example: code "Switch_1" with true gives key "dp_switch_1_on"; a missing or empty
            // local text keeps the parser result.
            val key = "dp_${schema.code}_${if (isOn) "on" else "off"}".lowercase()
            val localText = localMapping[key] as String?
            return if (!localText.isNullOrEmpty()) {
                Pair(defaultMapping?.first, localText)
            } else {
                defaultMapping
            }
        }

        "value" -> {
            val schemaExtMap = JSON.parseArray(
                schemaInfo.schemaExt,
                SchemaExt::class.java
            )?.associateBy { it.id.toString() }
            val valueBean =
                JSON.parseObject(schema.property, ValueSchemaBean::class.java)
                    ?: return defaultMapping
            val unit = product.resolveDisplayUnit(
                valueInfo = valueBean,
                schemaBean = schema
            ) ?: ""
            // Checks run in the order percent, percent1, scale, plain; the two percent forms
            // ignore both scale and unit.
            val inputType = schemaExtMap?.get(firstDpIdKey)?.inputType ?: "plain"

            if (inputType == "percent") {
                val valueInt = firstValue.toString().toIntOrNull() ?: return defaultMapping
                // Maps min..max onto 0..100, e.g. value 25 with min 0 and max 1000 gives 2.5,
                // rounded to 3 and shown as "3%"; non-integer values fall back to the parser
                // result.
                val mapped = getPercentageMapping(valueInt, valueBean.min, valueBean.max)
                val displayStr = "${mapped}%"
                return Pair(defaultMapping?.first, displayStr)
            }

            if (inputType == "percent1") {
                val valueInt = firstValue.toString().toIntOrNull() ?: return defaultMapping
                // Maps min..max onto 1..100, e.g. value 50 with min 0 and max 100 gives 1 + 49.5 =
                // 50.5, rounded to 51.
                val mapped = getOnPercentageMapping(valueInt, valueBean.min, valueBean.max)
                val displayStr = "${mapped}%"
                return Pair(defaultMapping?.first, displayStr)
            }

            if (valueBean.scale > 0) {
                // The raw integer is divided by 10^scale and printed with scale decimals, e.g. 235
                // with scale 1 gives "23.5" before the unit is appended.
                val valueInt = firstValue.toString().toIntOrNull() ?: return defaultMapping
                val power = 10.0.pow(valueBean.scale)
                val displayValue = "%.${valueBean.scale}f".format(valueInt / power)
                return Pair(defaultMapping?.first, "$displayValue$unit")
            }

            return Pair(defaultMapping?.first, "${firstValue.toString()}$unit")
        }

        "enum" -> {
            // Enum values go into the key as text, e.g. code "mode" with value "White" gives
            // "dp_mode_white".
            val key = "dp_${schema.code}_$firstValue".lowercase()
            val localText = localMapping[key] as String?
            return if (!localText.isNullOrEmpty()) {
                Pair(defaultMapping?.first, localText)
            } else {
                defaultMapping
            }
        }

        "string" -> {
            return Pair(defaultMapping?.first, firstValue?.toString() ?: "")
        }
    }
    return defaultMapping
}

/**
 * 使用设备SDK的解析器来格式化DP值（后备方案）
 * @return Pair<String, String> 包含 (名称, 值) 的对
 */
fun DeviceData.formatDpWithParser(): Pair<String, String>? {
    val deviceId = if (type == 2) groupId.toString() else deviceId

    val firstDpId = dps?.keys?.firstOrNull()
    val firstValue = dps?.get(firstDpId)

    val deviceService = serviceOf(AbsDeviceService::class)
    val dpParser = deviceService?.getDpParserByDevId(deviceId)
    val dpInfoBase = dpParser?.getDpParserList()?.find { it.dpId == firstDpId }

    // Returns null unless the parser has an entry for the first dp id and that dp's value is
    // non-null.
    if (dpInfoBase != null && firstValue != null) {
        val name = dpInfoBase.getDpName()
        val value = dpInfoBase.getDisplayText(firstValue)
        return Pair(name, value)
    }
    return null
}

/**
 * Resolves a group's product from the group bean's product id and version through the device
 * plugin; returns null when the plugin service is unavailable.
 */
fun Long.findProductByGroupId(): ProductBean? {
    val groupBean = ThingHomeSdk.getDataInstance().getGroupBean(this)
    val fenriRaDevice =
        PluginManager.service(IThingDevicePlugin::class.java)?.fenriRaDeviceInstance
    return fenriRaDevice?.getProductBeanByVer(groupBean?.productId, groupBean?.productVer)
}

fun String.findProductByDeviceId(): ProductBean? {
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(this)
    return deviceBean?.productBean
}

private fun getPercentageMapping(value: Int, min: Int, max: Int): Int {
    return Math.round((value - min) * 100f / (max - min))
}

private fun getOnPercentageMapping(value: Int, min: Int, max: Int): Int {
    return Math.round(1 + (value - min) * 99f / (max - min))
}

fun ProductBean.resolveDisplayUnit(valueInfo: ValueSchemaBean, schemaBean: SchemaBean): String? {
    val defaultUnit = valueInfo.unit ?: ""
    // Key example: code "temp" is tried as "quickop_dp_tempunit" first, then "dp_tempunit"; if
    // neither is present, the schema unit or an empty string is used.
    var displayMsgUnit = this.shortcut.displayMsgs[schemaBean.buildUnitKey("quickop_dp_")] as String?
    if (displayMsgUnit == null) {
        displayMsgUnit = this.shortcut.displayMsgs[schemaBean.buildUnitKey("dp_")] as String?
    }
    return displayMsgUnit ?: defaultUnit
}

private fun SchemaBean.buildUnitKey(prefix: String) = "$prefix${this.code}unit".lowercase()
