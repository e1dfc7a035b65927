/*
 * Derives an icon URL and display text for an action execution result. Both functions branch on
 * whether the action's executor is in the batch-control type array. For those executors they look
 * up the device through DeviceUtil by entityId; otherwise they defer to the action's own methods.
 * The JvmName wrappers expose the same logic as plain static calls.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.constant.getScenarioV2BatchControlTypeArray

/**
 * @description ActionExecuteResult 相关扩展
 */

fun ActionExecuteResult.getCloudIconUrl(): String? {
    return if (action.actionExecutor in getScenarioV2BatchControlTypeArray()) {
        // A null entityId or an unknown device falls back to the action's default icon.
        entityId?.let { DeviceUtil.getDeviceBean(it)?.iconUrl } ?: action.defaultIconUrl
    } else {
        action.getActionCloudIcon()
    }
}

/**
 * 生成动作信息显示
 */
fun ActionExecuteResult.buildActionDisplayText(context: Context): SpannableStringBuilder {
    return if (action.actionExecutor in getScenarioV2BatchControlTypeArray()) {
        SpannableStringBuilder().apply {
            val deviceName = entityId?.let { DeviceUtil.getDeviceBean(it)?.name }
            // Each part is appended only when non-empty. For example, "Lamp" and "Switch" give
            // "Lamp | Switch", no device name gives " | Switch", and neither part gives an empty
            // builder.
            if (!deviceName.isNullOrEmpty()) {
                append(deviceName)
            }
            val dpName = dpName
            if (!dpName.isNullOrEmpty()) {
                append(" | ").append(dpName)
            }
        }
    } else {
        action.getActionTitleWithDevice(context)
    }
}

@JvmName("cloudIconUrlOf")
fun getCloudIconUrl(result: ActionExecuteResult): String? = result.getCloudIconUrl()

@JvmName("actionDisplayTextOf")
fun buildActionDisplayText(result: ActionExecuteResult, context: Context): SpannableStringBuilder =
    result.buildActionDisplayText(context)
