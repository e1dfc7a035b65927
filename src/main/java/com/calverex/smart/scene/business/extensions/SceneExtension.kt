package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.constant.RepeatType
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.getDeviceTypeActionArray
import com.calverex.smart.scene.model.constant.getDeviceTypeConditionArray
import com.calverex.smart.scene.model.constant.getScenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.utils.TemperatureUtils
import com.calverex.utilscore.config.ThingAppConfig
import java.text.SimpleDateFormat
import java.util.Locale

private val deviceTypeActions = getDeviceTypeActionArray()
private val weatherOrTimerEntityTypes =
    arrayOf(3, 16)
private val repeatLoopTypes =
    arrayOf(
        TimerType.MODE_REPEAT_WEEKEND.type,
        TimerType.MODE_REPEAT_WEEKDAY.type,
        TimerType.MODE_REPEAT_EVERYDAY.type
    )
private val defaultIconEntityTypes = arrayOf(10, 99)
private val sunTypeMap =
    mapOf(
        "sunset" to SunSetRiseRule.SunType.SUNSET,
        "sunrise" to SunSetRiseRule.SunType.SUNRISE
    )

// 颜色解析失败时返回 -1
private fun parseColorSafely(colorHex: String): Int {
    // Returns -1 for empty or malformed input; a missing "#" prefix is added before parsing.
    var color = -1
    try {
        if (colorHex.isNotEmpty()) {
            val hex = if (!colorHex.startsWith("#")) "#$colorHex" else colorHex
            color = Color.parseColor(hex)
        }
    } catch (e: Exception) {
    }
    return color
}

val NormalScene.isAlreadyBoundPanel: Boolean
    get() = isBoundForPanel || isBoundForWiFiPanel

val NormalScene.isComplexScene: Boolean
    get() = !isSatisfyZigbeeLocalScene()

val NormalScene.checkZigbeeLocalScene: Boolean
    get() = isSatisfyZigbeeLocalScene().also {
        L.i("EditScene", "isSatisfyZigbeeLocalScene: $it")
    }

val SceneAction.isToggleLikeAction: Boolean
    get() = TextUtils.equals(actionExecutor, "toggle") ||
        TextUtils.equals(actionExecutor, "dpStep") ||
        isLightDpIssueAction(this)

fun NormalScene.toNormalSceneChooseItem(
    checkedList: List<String>,
    normalList: List<NormalScene>
): NormalSceneChooseItem =
    NormalSceneChooseItem(
        sceneType(),
        id,
        name,
        isEnabled,
        conditions,
        actions,
        getSceneStatus(),
        displayColor,
        coverIcon,
        checkedList.contains(id),
        normalList
    )

fun NormalScene.getSceneStatus(): SceneStatusType {
    val activeActions = actions
    var hasOffline = false
    var hasDelmark = false

    // Offline wins over removed: the loop stops at the first offline device, while a removed mark
    // is only recorded, and the condition check is skipped once either flag is set.
    if (!activeActions.isNullOrEmpty()) {
        for (action in activeActions) {
            if (action.actionExecutor in getScenarioV2BatchControlTypeArray() ||
                action.actionExecutor == "spaceSnapshot"
            ) {
                // 多选设备动作
                val devList = action.relationGroup?.groups?.mapNotNull {
                    DeviceUtil.getDeviceBean(it["entityId"] as? String ?: "")
                }
                // For multi-device actions this assignment overwrites hasOffline on each pass, but
                // the loop breaks as soon as it becomes true, so a true value is never lost.
                hasOffline = devList?.any { !it.isOnline } ?: false
                if (hasOffline) {
                    break
                }
                // A batch-control action whose device group resolves to no known devices counts as
                // removed even without its own delete mark.
                if (action.isDevDelMark ||
                    (action.actionExecutor in getScenarioV2BatchControlTypeArray() && devList.isNullOrEmpty())
                ) {
                    hasDelmark = true
                }
            } else {
                val device = DeviceUtil.getDeviceBean(action.entityId ?: "")
                // An unknown device (null bean) is not treated as offline; only its delete mark
                // can flag it.
                if (device != null && !device.isOnline) {
                    hasOffline = true
                    break
                } else if (action.isDevDelMark) {
                    hasDelmark = true
                }
            }
        }
    }

    val activeConditions = conditions

    // 自动化场景才需要判断条件
    if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
        if (!hasOffline && !hasDelmark && activeConditions != null && activeConditions.isNotEmpty()) {
            for (condition in activeConditions) {
                val device = DeviceUtil.getDeviceBean(condition.entityId ?: "")
                if (device != null && !device.isOnline) {
                    hasOffline = true
                    break
                } else if (condition.isDevDelMark) {
                    hasDelmark = true
                }
            }
        }
    }

    return when {
        hasOffline -> SceneStatusType.SCENE_STATE_HAS_OFFLINE
        hasDelmark -> SceneStatusType.SCENE_STATE_HAS_REMOVED
        else -> SceneStatusType.SCENE_STATE_NORMAL
    }
}

fun SceneAction.getActionDisplayText(context: Context): SpannableStringBuilder {
    val displaySb = SpannableStringBuilder()
    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    when (actionExecutor) {
        "ruleEnable" -> {
            displaySb.append("${context.getString(R.string.scene_action_scene_label)} $conditionYEquals ${context.getString(R.string.scene_action_enable)}")
        }

        "ruleDisable" -> {
            displaySb.append("${context.getString(R.string.scene_action_scene_label)} $conditionYEquals ${context.getString(R.string.scene_action_disable)}")
        }

        "ruleTrigger" -> {
            displaySb.append(context.getString(R.string.scene_tap_to_run))
        }

        "ruleLightTrigger" -> {
            val default = "${context.getString(R.string.scene_light_scene_label)} $conditionYEquals ${context.getString(R.string.scene_action_trigger)}"
            // A light-scene action may carry its own subtitle; an empty or missing one falls back
            // to the generic label.
            val text = if (isRuleLightTriggerAction(this)) {
                (extraProperty?.get("subtitle") as? String)?.takeIf { it.isNotEmpty() } ?: default
            } else {
                default
            }
            displaySb.append(text)
        }

        "appPushTrigger" -> {
            displaySb.append(context.getString(R.string.scene_push_message_open))
        }

        "mobileVoiceSend", "smsSend" -> {
            displaySb.append(
                actionDisplayNew?.let { getPushMessageText(context, it) } ?: ""
            )
        }

        "delay" -> {
            displaySb.append(
                executorProperty?.let { buildDelayText(context, it) } ?: ""
            )
        }

        "armedState" -> {
            displaySb.append(
                entityName ?: ""
            )
        }

        "aiAction" -> {
            // 不显示文案
        }

        "energyDpIssue" -> {
            // Energy actions fall back to the plain actionDisplay text when no structured display
            // is present.
            if (!actionDisplayNew.isNullOrEmpty()) {
                return buildActionDisplay(
                    context,
                    extraProperty,
                    actionDisplayNew,
                    executorProperty,
                    entityId
                )
            } else {
                displaySb.append(actionDisplay ?: "")
            }
        }

        "batchControl" -> {
            val desc = actionDisplayNew?.get("desc")
            if (desc != null) {
                for (text in desc) {
                    displaySb.append(text ?: "")
                }
            } else {
                displaySb.append("")
            }
        }

        in getScenarioV2BatchControlTypeArray() -> {
            displaySb.append(this.entityName ?: "")
        }

        "spaceControl" -> {
            val finalName = this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.name
            } ?: this.entityName
            displaySb.append(finalName ?: "")
        }

        else -> {
            return buildActionDisplay(
                context,
                extraProperty,
                actionDisplayNew,
                executorProperty,
                entityId
            )
        }
    }

    return displaySb
}

fun SceneCondition.getConditionTitle(context: Context): String =
    when (entityType) {
        3 -> {
            if (entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                this.entityNameV2 ?: this.entityName ?: ""
            } else {
                this.entityName ?: ""
            }
        }

        6 -> {
            getRepeatTypeText(context, expr)
        }

        16 -> {
            this.entityNameV2 ?: this.entityName ?: ""
        }

        34 -> {
            this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.name
            } ?: this.entityName ?: ""
        }

        9, 11 -> {
            this.extraInfo?.members ?: ""
        }

        10 -> {
            ""
        }

        12 -> {
            this.entityName ?: ""
        }

        31, 32 -> {
            this.exprDisplay ?: ""
        }

        1, 28, 30 -> {
            try {
                val expr = formatTemperatureExpr(
                    this.entityType,
                    this.exprDisplay,
                    this.expr,
                    this.extraInfo,
                    this.entityId
                )
                expr ?: ""
            } catch (e: Exception) {
                this.exprDisplay ?: ""
            }
        }

        else -> {
            this.entityName ?: ""
        }
    }

fun SceneAction.getActionTitleWithDevice(context: Context): SpannableStringBuilder {
    val displaySb = SpannableStringBuilder()

    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    when (this.actionExecutor) {
        in deviceTypeActions -> {
            val devActionStr = this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.name
            } ?: this.entityName
            displaySb.append(devActionStr ?: "")
        }
        "deviceGroupDpIssue" -> {
            val finalName = this.entityId?.let {
                // Throws NumberFormatException if a group action's entity id is not numeric; the
                // first member device's name is used when the group itself is not found.
                DeviceUtil.getGroupBean(it.toLong())?.name
                    ?: DeviceUtil.getGroupDeviceBeans(it.toLong())?.firstOrNull()?.name
            }
            displaySb.append(context.resources.getString(R.string.scene_device_group_label)).append(" $conditionYEquals ")
                .append(finalName ?: "")
        }
        else -> {
            return this.getActionDisplayText(context)
        }
    }

    return displaySb
}

fun SceneCondition.getConditionDisplayName(context: Context): String =
    when (entityType) {
        in getDeviceTypeConditionArray() -> {
            this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.name
            } ?: this.entityName ?: ""
        }

        else -> {
            this.getConditionTitle(context)
        }
    }

fun SceneCondition.getConditionDisplayValue(context: Context): String =
    when (entityType) {
        3 -> {
            val isTempValue =
                !TextUtils.isEmpty(this.extraInfo?.tempUnit) && entitySubIds == "temp"
            formatTemperatureDisplay(isTempValue, this.expr, this.extraInfo, this.exprDisplay)
        }

        6 -> {
            getTimerTitle(context, this.expr)
        }

        10 -> {
            getGeofencingText(context, this.expr, this.extraInfo)
        }

        12 -> {
            if (this.entitySubIds == "condition") {
                this.exprDisplay ?: context.getString(R.string.scene_change_security_mode)
            } else if (this.entitySubIds == "alarm") {
                this.exprDisplay ?: context.getString(R.string.scene_security_alarm)
            } else {
                this.exprDisplay ?: ""
            }
        }

        16 -> {
            getSunriseSunsetText(context, this.expr)
        }

        34 -> {
            try {
                formatTemperatureExpr(
                    this.entityType,
                    this.exprDisplay,
                    this.expr,
                    this.extraInfo,
                    this.entityId
                ) ?: ""
            } catch (e: Exception) {
                this.exprDisplay ?: ""
            }
        }

        99 -> {
            context.getString(R.string.scene_click_execute)
        }

        1, 28, 30, 31, 32 -> {
            this.entityName ?: ""
        }

        else -> {
            this.exprDisplay ?: ""
        }
    }

fun SceneCondition.getConditionDisplayText(context: Context): String {
    // Member conditions show their member list; device conditions try temperature formatting and
    // fall back to the raw display on any error.
    if (entityType == 11 || entityType == 9) {
        return this.extraInfo?.members ?: ""
    } else if (entityType in getDeviceTypeConditionArray()) {
        return try {
            formatTemperatureExpr(
                this.entityType,
                this.exprDisplay,
                this.expr,
                this.extraInfo,
                this.entityId
            )
        } catch (e: Exception) {
            this.exprDisplay
        } ?: ""
    } else {
        return getConditionDisplayValue(context)
    }
}

fun getValidActionCount(sceneTasks: List<SceneAction>?): Int {
    if (sceneTasks.isNullOrEmpty()) {
        return 0
    }
    var count = 0
    for (i in sceneTasks.indices) {
        if (!sceneTasks[i].isDevDelMark) {
            count++
        }
    }
    return count
}

fun getWeekdaysText(context: Context, mode: String): String {
    val weekdays = arrayOf(
        R.string.scene_sunday,
        R.string.scene_monday,
        R.string.scene_tuesday,
        R.string.scene_wednesday,
        R.string.scene_thursday,
        R.string.scene_friday,
        R.string.scene_saturday
    )

    // Each '1' in the mask selects a day, with index 0 meaning Sunday; for example "0111110" gives
    // Monday to Friday. Positions past the seventh are ignored.
    return mode.indices
        .filter { mode[it] == '1' }
        .mapNotNull { if (it < 7) context.getString(weekdays[it]) else null }
        .joinToString()
}

private fun buildDelayText(context: Context, property: Map<String, Any>): String {
    val subtitle = StringBuilder()
    val minutes = property["minutes"]?.toString()?.toIntOrNull()
    val seconds = property["seconds"]?.toString()?.toIntOrNull()
    if (minutes != null) {
        // For example 125 minutes and 30 seconds gives "2h5min30s" in the localized units; zero
        // parts are omitted, so a zero delay gives "".
        val hour = minutes / 60
        val minute = minutes % 60
        if (hour > 0) {
            subtitle.append(hour)
            subtitle.append(context.getString(R.string.scene_delay_hour_unit))
        }
        if (minute > 0) {
            subtitle.append(minute)
            subtitle.append(context.getString(R.string.scene_delay_minute_unit))
        }
    }
    if (seconds != null && seconds > 0) {
        subtitle.append(seconds)
        subtitle.append(context.getString(R.string.scene_delay_second_unit))
    }
    return subtitle.toString()
}

private fun getPushMessageText(context: Context, actionDisplay: Map<String, List<String>>?): String {
    val voiceExpiredTexts = actionDisplay?.get("voice_package_has_expired")
    val packageExpiredTexts = actionDisplay?.get("package_has_expired")
    // The expired-package message is preferred over the voice-package one; with neither, a generic
    // push-enabled text is shown.
    return (packageExpiredTexts?.firstOrNull() ?: voiceExpiredTexts?.firstOrNull()) ?: context.getString(R.string.scene_push_message_open)
}

fun SceneAction.buildActionDisplay(
    context: Context,
    extraProperty: Map<String, Any>?,
    actionDisplay: Map<String, List<String>>?,
    executorProperty: Map<String, Any>?,
    entityId: String?,
): SpannableStringBuilder {
    val displaySb = SpannableStringBuilder()
    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)

    val actionDesList = actionDisplay?.values?.firstOrNull()?.toMutableList()
    if (extraProperty != null) {
        //更新kelvin的value值
        if (extraProperty.containsKey("kelvin")) {
            val kelvinMap: Map<String, Any> = try {
                JSON.parseObject(
                    extraProperty["kelvin"].toString(),
                    object : TypeReference<Map<String, Any>>() {}.type
                )
            } catch (ex: Exception) {
                LinkedHashMap()
            }
            val kelvinValue = kelvinMap.values.firstOrNull()
            // Index 1 of the display list is the value part; the kelvin value replaces it so the
            // shown color temperature matches the stored one.
            if ((actionDesList?.size ?: 0) > 1 && kelvinValue != null && actionDesList != null) {
                actionDesList[1] = kelvinValue.toString()
            }
        }

        if (extraProperty.containsKey("rgba")) {
            val desc = "${context.getString(R.string.scene_color)} $conditionYEquals  "
            displaySb.append(desc)
            val drawable = ContextCompat.getDrawable(context, R.drawable.scene_color_dot)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // The cast throws ClassCastException if "rgba" is not a string.
                val rgba = extraProperty["rgba"] as String
                // An unparsable color yields -1, which tints the dot white.
                DrawableCompat.setTint(drawable, parseColorSafely(rgba))
                // The image span covers the last character of the label, a trailing space, so the
                // tinted dot sits just after "Color ·".
                displaySb.setSpan(
                    ImageSpan(drawable),
                    desc.length - 1,
                    desc.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            if (extraProperty.containsKey("saturation")) {
                val actionStr = " ${context.getString(R.string.scene_saturation)} : ${
                    extraProperty.get("saturation")
                }"
                displaySb.append(actionStr)
            }

            if (extraProperty.containsKey("brightness")) {
                val actionStr = " ${context.getString(R.string.scene_brightness)} : ${
                    extraProperty.get("brightness")
                }"
                displaySb.append(actionStr)
            }
            return displaySb
        }

        if (extraProperty.containsKey("originTempUnit") && entityId != null) {
            val originTempUnit = TempUtil.getDeviceTempUnit(entityId)
            // Converts only when the device's current unit differs from the unit the action was
            // saved in; otherwise it falls through to the plain display.
            if (!TempUtil.isSameTempUnit(originTempUnit, extraProperty["originTempUnit"].toString())) {
                val showOriValueKey = TempUtil.getConvertTempKey(originTempUnit)
                var showOriValue: Int? = null
                if (extraProperty.containsKey("convertTemp")) {
                    showOriValue = try {
                        JSON.parseObject<Map<String, Int>>(
                            extraProperty["convertTemp"].toString(),
                            object : TypeReference<Map<String, Int>>() {}.type
                        )?.get(showOriValueKey)
                    } catch (e: Exception) {
                        null
                    }
                }
                if (showOriValue == null) {
                    showOriValue = TempUtil.convertTempValue(
                        extraProperty["originTempUnit"].toString(),
                        originTempUnit,
                        executorProperty?.entries?.firstOrNull()?.value as? Int ?: 0,
                        (extraProperty["dpScale"])?.toString()?.toInt() ?: 0
                    )
                }
                val actionStr = actionDesList?.get(0) ?: ""
                displaySb.append(actionStr).append(" $conditionYEquals ")
                    .append(
                        TempUtil.formatTempValue(
                            showOriValue!!,
                            (extraProperty["dpScale"])?.toString()?.toInt() ?: 0
                        )
                    )
                    .append(originTempUnit)
                return displaySb
            }
        }

        if (isLightDpIssueAction(this)) {
            displaySb.append(extraProperty["display"].toString())
            return displaySb
        }
    }

    val tempActionStr = if (actionDesList == null) {
        null
    } else {
        // Display lists hold [label, value]; a blank or missing value shows the label alone. An
        // empty list throws on index 0.
        if (actionDesList.size > 1 && actionDesList[1].isNotBlank()) {
            "${actionDesList[0]} $conditionYEquals ${actionDesList[1]}"
        } else {
            actionDesList[0]
        }
    }
    displaySb.append(tempActionStr ?: "")

    return displaySb
}

fun getDeviceTypeActions() = deviceTypeActions

// 过滤子设备且为有效的 dp 动作
fun NormalScene.filterZigbeeActions(): List<SceneAction> {
    val list = mutableListOf<SceneAction>()
    this.actions?.forEach {
        if (it != null && it.entityId?.isNotEmpty() == true) {
            val isZigbeeSubDev = DeviceUtil.getDeviceBean(it.entityId)?.isZigBeeSubDev
            // Toggle-like and non-dpIssue actions are excluded, so only plain dp writes on ZigBee
            // sub-devices are kept.
            if (isZigbeeSubDev == true && !it.isToggleLikeAction && it.actionExecutor == "dpIssue") {
                list.add(it)
            }
        }
    }
    return list
}

/**
 * Both branches return the same result; panel binding does not change the check.
 */
fun NormalScene.isZigbeeLocal(): Boolean {
    if (this.isBoundForPanel) {
        // 已经绑定面板场景，判断是否符合 ZigBee 本地执行的标准
        return this.hasZigbeeStandardInfo()
    } else {
        return this.hasZigbeeStandardInfo()
    }
}

private fun NormalScene.isSatisfyZigbeeLocalScene(): Boolean {
    // 检查场景的所有动作是否符合 ZigBee 本地执行的标准
    val conformZigbeeLocalAction = this.actions?.filter { action ->
        // 过滤子设备且为有效的 dp 动作
        action != null && !action.entityId.isNullOrEmpty() && DeviceUtil.getDeviceBean(action.entityId)
            ?.isZigBeeSubDev == true && action.actionExecutor in zigbeeLocalExecutors
    }
    // Every action must be a ZigBee sub-device action with a local executor; an empty or null
    // action list never qualifies.
    val isConform = this.actions?.isEmpty() == false && conformZigbeeLocalAction?.size == this.actions?.size
    L.i("EditScene", "isConformZigbeeLocalAction: $isConform")

    if (isConform) {
        // Actions whose device has no mesh id are left out, so a scene qualifies only when the
        // remaining actions share exactly one non-empty mesh id; zero ids also fails.
        val meshIds = this.actions?.mapNotNull { action ->
            action?.entityId?.let { DeviceUtil.getDeviceBean(it)?.meshId }?.takeIf { it.isNotEmpty() }
        }?.toSet()
        // 通过去重获得网关id，只需要判断有几个netId，不需要知道真实的 netId是什么
        val checkIsZigbeeLocal = meshIds?.size == 1
        L.i("EditScene", "isAllActionSameGateWay: $checkIsZigbeeLocal")
        return checkIsZigbeeLocal // 所有动作都在同一网关下且符合 ZigBee 本地执行标准
    } else {
        return false
    }
}

private val zigbeeLocalExecutors =
    arrayOf(
        "dpIssue",
        "toggle",
        "dpStep"
    )

private fun Context.isTwelveHourClock() = !(ThingTimeUtils.is24HourFormat())

fun NormalScene.getPreConditionText(context: Context): String {
    var text = ""
    val expr = preConditions?.firstOrNull()?.expr
    if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
        text = if (expr == null) context.getString(R.string.scene_all_day) else expr.getTimeIntervalText(context).toString()
    }
    return text
}

private fun formatTemperatureExpr(
    entityType: Int,
    exprDisplay: String?,
    expr: List<Any>,
    extraInfo: ConditionExtraInfo?,
    entityId: String,
): String? {
    var exprD: String?
    val displaySb = StringBuilder()
    val exprSize = expr.size
    val hasStandardAbilityFlag = extraInfo.hasStandardAbilityFlag()
    // Conversion is attempted only when extraInfo carries an origin temperature unit; otherwise
    // exprDisplay passes straight to the operator-label passes.
    val newExprDisplay = if (extraInfo != null && extraInfo.hasOriginTempUnit()) {
        val startItem = expr[0] as? List<*>
        if (!hasStandardAbilityFlag) {
            // 单个温度条件
            if (startItem?.size == 3) {
                // The third element of a condition item is the raw integer value; this cast throws
                // if it is not an Int, which callers catch and fall back to exprDisplay.
                val orivalue = startItem[2] as Int
                val originTempUnit = TempUtil.getDeviceTempUnit(entityId)
                if (!TempUtil.isSameTempUnit(originTempUnit, extraInfo.originTempUnit)
                ) {
                    val showOriValueKey = TempUtil.getConvertTempKey(originTempUnit)
                    // A server-provided converted value for the device unit wins over local
                    // conversion with dpScale.
                    val showValue: Int? = if (extraInfo.convertTemp?.containsKey(showOriValueKey) == true) {
                        extraInfo.convertTemp[showOriValueKey]
                    } else {
                        TempUtil.convertTempValue(
                            extraInfo.originTempUnit,
                            originTempUnit,
                            orivalue,
                            extraInfo.dpScale
                        )
                    }
                    val originValue = TempUtil.formatTempValue(showValue ?: 0, extraInfo.dpScale)
                    val oriShowValue: Int? =
                        if (extraInfo.convertTemp?.containsKey(extraInfo.originTempUnit) == true) {
                            extraInfo.convertTemp[extraInfo.originTempUnit]
                        } else {
                            orivalue
                        }
                    val toFindOriShowValue = TempUtil.formatTempValue(oriShowValue ?: 0, extraInfo.dpScale)
                    val foundValueIndex = exprDisplay?.indexOf(toFindOriShowValue) ?: -1
                    val exprDLen = exprDisplay?.length ?: 0
                    L.i(
                        "SceneExtension",
                        "toFindOriShowValue: $toFindOriShowValue, foundValueIndex: $foundValueIndex, exprDLen: $exprDLen, showValue: $originValue"
                    )
                    // The display keeps only the text before the first occurrence of the original
                    // value and appends the converted value and unit; any text after the value is
                    // dropped. indexOf matches the first occurrence, which can land inside an
                    // earlier number that contains the same digits.
                    if (exprDLen > 0 && foundValueIndex in 0 until exprDLen) {
                        displaySb.append(exprDisplay?.substring(0, foundValueIndex))
                            .append(originValue)
                            .append(originTempUnit)
                        displaySb.toString()
                    } else {
                        exprDisplay
                    }
                } else {
                    exprDisplay
                }
            } else {
                exprDisplay
            }
        } else {
            // 温度区间条件
            if (exprSize >= 2) {
                val endItem = expr[1] as? List<*>
                if (startItem?.size == 3 && endItem?.size == 3) {
                    val startOriValue = startItem[2] as Int
                    val endOriValue = endItem[2] as Int
                    val startOriValueStr = startOriValue.toString()
                    val endOriValueStr = endOriValue.toString()
                    val originTempUnit = TempUtil.getDeviceTempUnit(entityId)
                    val showOriValueKey = TempUtil.getConvertTempKey(originTempUnit)
                    val rangTempList = extraInfo.rangeConvertTemp?.let {
                        if (it.containsKey(showOriValueKey)) it[showOriValueKey] as? List<*> else null
                    }
                    val rangTempSize = rangTempList?.size ?: 0
                    val newExprDisplay = if (!TempUtil.isSameTempUnit(
                            originTempUnit,
                            extraInfo.originTempUnit
                        )
                    ) {
                        // A precomputed range from rangeConvertTemp is used only when it holds at
                        // least two entries for the device unit key; otherwise both bounds are
                        // converted from the raw values.
                        val startShowValue = if (rangTempList != null && rangTempSize >= 2) {
                            rangTempList[0] as? Int ?: 0
                        } else {
                            TempUtil.convertTempValue(
                                extraInfo.originTempUnit,
                                originTempUnit,
                                startOriValue,
                                extraInfo.dpScale
                            )
                        }
                        val startShow = TempUtil.formatTempValue(startShowValue, extraInfo.dpScale)
                        val endShowValue = if (rangTempList != null && rangTempSize >= 2) {
                            rangTempList[1] as? Int ?: 0
                        } else {
                            TempUtil.convertTempValue(
                                extraInfo.originTempUnit,
                                originTempUnit,
                                endOriValue,
                                extraInfo.dpScale
                            )
                        }
                        val endShow = TempUtil.formatTempValue(
                            endShowValue,
                            extraInfo.dpScale
                        )
                        // Range displays carry placeholders like "${25}" for each raw bound; they
                        // are replaced case-insensitively with the formatted converted values, and
                        // "${unit}" is replaced afterwards with the device unit.
                        val exprString = exprDisplay?.replace("\${$startOriValueStr}", startShow, true)
                            ?.replace("\${$endOriValueStr}", endShow, true)
                        L.i(
                            "SceneExtension",
                            "Temp unit sign not equal. startOriValueStr: $startOriValueStr, startShowValue: $startShow, " +
                                    "endOriValueStr: $endOriValueStr, endShowValue: $endShow"
                        )
                        exprString
                    } else {
                        // 单位相同时无需转换
                        val startShow =
                            TempUtil.formatTempValue(
                                startOriValue,
                                extraInfo.dpScale
                            )
                        val endShow =
                            TempUtil.formatTempValue(endOriValue, extraInfo.dpScale)
                        val exprString = exprDisplay?.replace("\${$startOriValueStr}", startShow, true)
                            ?.replace("\${$endOriValueStr}", endShow, true)
                        L.i(
                            "SceneExtension",
                            "Temp unit sign is equal. startOriValueStr: $startOriValueStr, startShowValue: $startShow, " +
                                    "endOriValueStr: $endOriValueStr, endShowValue: $endShow"
                        )
                        exprString
                    }
                    if (newExprDisplay?.contains("\${unit}") == true) {
                        newExprDisplay.replace("\${unit}", originTempUnit, true).also {
                            L.i("SceneExtension", "after unit replaced, newExprDisplay: $it")
                        }
                    } else {
                        newExprDisplay
                    }
                } else {
                    exprDisplay
                }
            } else {
                exprDisplay
            }
        }
    } else {
        exprDisplay
    }

    // 需要反转时交换比较符号
    exprD = if (extraInfo?.shouldReverse == true) {
        val startItem = expr[0] as List<*>?
        if (startItem != null && startItem.size == 3 && !hasStandardAbilityFlag) {
            val dpcode = startItem[1] as String
            if (newExprDisplay?.contains(dpcode) == true) {
                if (newExprDisplay.contains("<"))
                    newExprDisplay.replace("<", ">")
                else if (newExprDisplay.contains(">"))
                    newExprDisplay.replace(">", "<")
                else
                    newExprDisplay
            } else {
                newExprDisplay
            }
        } else {
            newExprDisplay
        }
    } else {
        newExprDisplay
    }

    // The three operator passes run in sequence on the same string, so a localized label that
    // itself contains "=" or ">" would be rewritten again by the later passes.
    exprD = if (exprD?.contains("<") == true) {
        val operatorLabelRes = getComparisonOperatorLabels()["<"] ?: BaseR.string.thing_smart_scene_edit_less
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)
        if (extraInfo?.kelvin.isNullOrEmpty()) {
            exprD.replace("<", operatorLabel) // 不需要处理色温
        } else {
            // 替换最后一个<
            var newStr = exprD.substring(0, exprD.lastIndexOf("<") + 1)
            newStr = newStr.replace("<", operatorLabel)

            val lastKelvinValue = extraInfo!!.kelvin!!.values.firstOrNull()
            newStr += "$lastKelvinValue"
            newStr
        }
    } else exprD

    exprD = if (exprD?.contains("=") == true) {
        val operatorLabelRes = BaseR.string.thing_smart_scene_edit_equal
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)
        if (extraInfo?.kelvin.isNullOrEmpty()) {
            exprD.replace("=", operatorLabel) // 不需要处理色温
        } else {
            // 替换最后一个=
            var newStr = exprD.substring(0, exprD.lastIndexOf("=") + 1)
            newStr = newStr.replace("=", operatorLabel)

            val lastKelvinValue = extraInfo!!.kelvin!!.values.firstOrNull()
            newStr += "$lastKelvinValue"
            newStr
        }
    } else exprD

    exprD = if (exprD?.contains(">") == true) {
        val operatorLabelRes = getComparisonOperatorLabels()[">"] ?: BaseR.string.thing_smart_scene_edit_more
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)

        if (extraInfo?.kelvin.isNullOrEmpty()) {
            exprD.replace(">", operatorLabel) // 不需要处理色温
        } else {
            // 替换最后一个>
            var newStr = exprD.substring(0, exprD.lastIndexOf(">") + 1)
            newStr = newStr.replace(">", operatorLabel)

            val lastKelvinValue = extraInfo!!.kelvin!!.values.firstOrNull()
            newStr += "$lastKelvinValue"
            newStr
        }
    } else exprD

    return exprD
}

fun prepareActions(actions: List<SceneAction>): List<SceneAction> {
    actions.forEach {
        it.removeStandardSceneInfo()
    }
    return actions
}

fun SceneAction.cloudIcon(): String? {
    return when {
        actionExecutor in deviceTypeActions -> {
            entityId?.let {
                DeviceUtil.getDeviceBean(it)?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl
        }
        actionExecutor == "deviceGroupDpIssue" -> {
            entityId?.let {
                DeviceUtil.getGroupBean(it.toLong())?.iconUrl
                    ?: DeviceUtil.getGroupDeviceBeans(it.toLong())?.firstOrNull()?.iconUrl
            } ?: this.deleteDevIcon ?: this.defaultIconUrl
        }
        actionExecutor == "ruleLightTrigger" -> {
            val default: String? = null
            val icon = if (isRuleLightTriggerAction(this)) {
                (extraProperty?.get("icon") as? String)?.takeIf {
                    it.isNotEmpty()
                } ?: default
            } else {
                default
            }
            icon
        }
        actionExecutor == "armedState" -> {
            null
        }
        actionExecutor == "aiAction" -> {
            null
        }
        actionExecutor == "batchControl" -> {
            val deviceId = this.relationGroup?.groups?.firstOrNull()?.get("entityId")
            (deviceId?.let {
                DeviceUtil.getDeviceBean(it as String)?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl)
        }
        actionExecutor == "spaceControl" -> {
            val deviceIcon = entityId?.let { DeviceUtil.getDeviceBean(it)?.iconUrl }
            this.devIcon ?: deviceIcon ?: this.productPic ?: this.deleteDevIcon ?: this.defaultIconUrl
        }
        actionExecutor == "ruleEnable" || actionExecutor == "ruleDisable"
                || actionExecutor == "spaceSnapshot" -> {
            null
        }
        else -> {
            this.defaultIconUrl
        }
    }
}

fun SceneCondition.cloudIcon(): String? {
    return when {
        entityType in defaultIconEntityTypes -> {
            this.defaultIconUrl
        }
        entityType == 3 -> {
            if (entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                null
            } else {
                this.iconUrl.takeIf {
                    !it.isNullOrEmpty()
                }
            }
        }
        entityType == 16 -> {
            null
        }
        entityType == 31 -> {
            this.iconUrl
        }
        entityType in getDeviceTypeConditionArray() -> {
            this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.iconUrl
        }
        entityType == 12 -> {
            this.iconUrl
        }
        entityType == 32 -> {
            this.iconUrl
        }
        entityType == 34 -> {
            this.entityId?.let {
                DeviceUtil.getDeviceBean(it)?.iconUrl
            } ?: this.productPic ?: this.deleteDevIcon ?: this.iconUrl
        }
        else -> {
            null
        }
    }
}

fun ExecuteLogDetail.cloudIcon(): String? {
    // A log's own entity URL takes precedence over the current device icon.
    return this.actionEntityUrl ?: this.actionEntityId?.let {
        DeviceUtil.getDeviceBean(it)?.iconUrl
    }
}

fun SceneAction.localIcon(): Int {
    val defaultRes = when {
        actionExecutor == "ruleTrigger" -> R.drawable.scene_ic_run
        actionExecutor == "ruleLightTrigger" -> R.drawable.scene_ic_light_scene
        actionExecutor == "ruleEnable" || actionExecutor == "ruleDisable" -> R.drawable.scene_ic_scene_switch
        actionExecutor == "appPushTrigger" -> R.drawable.scene_ic_push
        actionExecutor == "mobileVoiceSend" -> R.drawable.scene_ic_phone_call
        actionExecutor == "smsSend" -> R.drawable.scene_ic_sms
        actionExecutor == "delay" -> R.drawable.scene_ic_delay
        actionExecutor == "deviceGroupDpIssue" -> R.drawable.scene_ic_device_default
        actionExecutor == "armedState" -> R.drawable.scene_ic_security
        actionExecutor == "batchControl" -> R.drawable.scene_ic_batch_control
        actionExecutor == "aiAction" -> R.drawable.scene_ic_ai
        actionExecutor in getScenarioV2BatchControlTypeArray() -> R.drawable.scene_ic_space_batch
        actionExecutor == "spaceSnapshot" -> R.drawable.scene_ic_space_snapshot
        else -> R.drawable.scene_ic_device_default
    }
    return defaultRes
}

fun SceneCondition.localIcon(): Int {
    val defaultRes =  when {
        entityType == 3 -> {
            if (entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                R.drawable.scene_ic_sun
            } else {
                R.drawable.scene_ic_condition_default
            }
        }
        entityType == 6 -> R.drawable.scene_ic_timer
        entityType == 10 -> R.drawable.scene_ic_geofence
        entityType == 99 -> R.drawable.scene_ic_click
        entityType == 16 -> R.drawable.scene_ic_sun
        entityType == 12 -> {
            if (entitySubIds == "condition") {
                R.drawable.scene_ic_security
            } else if (entitySubIds == "alarm") {
                R.drawable.scene_ic_alarm
            } else {
                R.drawable.scene_ic_condition_default
            }
        }
        else -> R.drawable.scene_ic_condition_default
    }
    return defaultRes
}

fun ExecuteLogDetail.localIcon(): Int {
    return when {
        actionExecutor == "aiAction" -> R.drawable.scene_ic_ai
        actionExecutor == "smsSend" -> R.drawable.scene_ic_sms
        actionExecutor == "ruleTrigger" -> R.drawable.scene_ic_run
        actionExecutor == "ruleEnable" -> R.drawable.scene_ic_scene_switch
        actionExecutor == "ruleLightTrigger" -> R.drawable.scene_ic_light_scene
        actionExecutor == "delay" -> R.drawable.scene_ic_delay
        actionExecutor == "mobileVoiceSend" -> R.drawable.scene_ic_phone_call
        actionExecutor == "batchControl" -> R.drawable.scene_ic_batch_control
        actionExecutor == "ruleDisable" -> R.drawable.scene_ic_scene_switch
        actionExecutor == "deviceGroupDpIssue" -> R.drawable.scene_ic_device_default
        actionExecutor == "armedState" -> R.drawable.scene_ic_security
        actionExecutor == "appPushTrigger" -> R.drawable.scene_ic_push
        else -> R.drawable.scene_ic_device_default
    }
}

private fun formatDate(context: Context, date: String?): String {
    var showDate: String? = null
    if (date != null) {
        try {
            // The date is expected as yyyyMMdd; a blank string skips parsing, but then formatting
            // a non-Date value throws and the catch returns "".
            val parsed: Any? = if (date.isNotBlank()) SimpleDateFormat("yyyyMMdd").parse(date) else ""
            if (parsed != null) {
                val pattern = context.getString(
                    if (ThingAppConfig.useFullDateFormat()) R.string.scene_full_date_format
                    else R.string.thing_scene_month_day
                )
                showDate = SimpleDateFormat(pattern).format(parsed)
            }
        } catch (e: Exception) {
            showDate = ""
        }
    }
    return showDate ?: ""
}

fun PreConditionExpr.getTimeIntervalText(context: Context): SpannableStringBuilder {
    val displaySb = SpannableStringBuilder()
    when (this.timeInterval) {
        TimeInterval.TIME_INTERVAL_ALL_DAY.value -> {
            displaySb.append(context.getString(R.string.scene_all_day))
        }
        TimeInterval.TIME_INTERVAL_DAY.value -> {
            displaySb.append(context.getString(R.string.scene_day))
        }
        TimeInterval.TIME_INTERVAL_NIGHT.value -> {
            displaySb.append(context.getString(R.string.scene_night))
        }
        else -> {
            // In 24-hour mode the times are reformatted; in 12-hour mode the stored strings are
            // shown as they are. The cross-day text is placed before the end time in both modes.
            val isTwelveHourClock = context.isTwelveHourClock()
            if (!isTwelveHourClock) {
                displaySb.append(TimeTransferUtils.formatTime(this.start))
            } else {
                displaySb.append(this.start)
            }
            if (!isTwelveHourClock) {
                displaySb.append("-").append(TimeTransferUtils.getCrossDayText(context, this.start, this.end))
                    .append(" ").append(TimeTransferUtils.formatTime(this.end))
            } else {
                displaySb.append("-").append(TimeTransferUtils.getCrossDayText(context, this.start, this.end))
                    .append(" ").append(this.end)
            }
        }
    }
    return displaySb
}

fun getSunTypeMap() = sunTypeMap

fun formatTemperatureDisplay(
    isTemp: Boolean,
    expr: List<Any>?,
    extraInfo: ConditionExtraInfo?,
    exprD: String?
): String {
    val displaySb = StringBuilder()
    var display: String? = exprD
    if (extraInfo != null && isTemp) {
        if (expr != null && expr.isNotEmpty()) {
            val item = expr[0] as List<*>?
            if (item != null && item.size == 3) {
                // 符合一般条件表达式要求
                val orivalue = item[2] as Int
                var showV: Int? = orivalue
                val showTempUnit = TemperatureUtils.getShowTempUnit()
                L.i(
                    "SceneExtension",
                    "oriValue: $orivalue, tempUnit: ${extraInfo.tempUnit}, showTempUnit: $showTempUnit"
                )
                val sameUnit = TempUtil.isSameTempUnit(
                    extraInfo.tempUnit,
                    showTempUnit
                )
                if (!sameUnit) {
                    // 单位不一致
                    showV = if (extraInfo.convertTemp?.containsKey(showTempUnit) == true) {
                        extraInfo.convertTemp[showTempUnit]
                    } else {
                        TempUtil.convertTempValue(
                            extraInfo.tempUnit,
                            showTempUnit,
                            orivalue,
                            extraInfo.dpScale
                        )
                    }
                }
                // Searches for the raw value as text; if exprD does not contain it, the conversion
                // result is computed but never shown.
                val foundValueIndex = exprD?.indexOf(orivalue.toString()) ?: -1
                val exprDLen = exprD?.length ?: 0
                L.i(
                    "SceneExtension",
                    "foundValueIndex: $foundValueIndex, exprDLen: $exprDLen, showValue: $showV"
                )
                // The display is rewritten only when the unit differs or the value changed; an
                // equal unit with an unchanged value keeps exprD as given.
                if (showV != orivalue || !sameUnit) {
                    if (exprDLen > 0 && foundValueIndex in 0 until exprDLen) {
                        displaySb.append(exprD?.substring(0, foundValueIndex))
                            .append(showV)
                            .append(TemperatureUtils.getTempUnitSymbol())
                        display = displaySb.toString()
                    }
                }
            }
        }
    }

    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    val conditionSpaceDot = MicroContext.getApplication().getString(R.string.thing_scene_space_dot)
    val compareSign = when {
        display?.contains(conditionYEquals) == true -> conditionYEquals
        display?.contains(conditionSpaceDot) == true -> conditionSpaceDot
        else -> null
    }
    // Splits on the first separator found ("·" style dot before the spaced dot) and rebuilds as
    // "left · right"; only the first two pieces are kept, so any text after a second separator is
    // dropped.
    val dataStr = compareSign?.let { display?.split(it)?.toTypedArray() }
    if (dataStr != null) {
        displaySb.clear()
        display = displaySb.append(dataStr[0].trimEnd()).append(" $conditionYEquals ")
            .append(dataStr[1].trimStart()).toString()
    }

    // Only one comparison sign is localized, checked in the order <, =, >; an expression holding
    // both "<" and "=" keeps its "=" as a raw character.
    if (display?.contains("<") == true) {
        val operatorLabelRes = getComparisonOperatorLabels()["<"] ?: BaseR.string.thing_smart_scene_edit_less
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)
        display = display.replace("<", operatorLabel)
    } else if (display?.contains("=") == true) {
        val operatorLabelRes = BaseR.string.thing_smart_scene_edit_equal
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)
        display = display.replace("=", operatorLabel)
    } else if (display?.contains(">") == true) {
        val operatorLabelRes = getComparisonOperatorLabels()[">"] ?: BaseR.string.thing_smart_scene_edit_more
        val operatorLabel = MicroContext.getApplication().getString(operatorLabelRes)
        display = display.replace(">", operatorLabel)
    }

    return display ?: ""
}

private fun getRepeatLoopText(context: Context, expr: List<Any>?): String {
    // 可能是日期也可能是 weekmode
    var loopString: String? = null
    if (expr != null) {
        val loopMap = expr.firstOrNull() as Map<*, *>?
        val loop: String = loopMap?.get("loops") as String? ?: TimerType.MODE_REPEAT_ONCE.type
        if (loop == TimerType.MODE_REPEAT_ONCE.type) {
            // A one-off timer shows its date; repeat types in repeatLoopTypes use a label; any
            // other loop string is treated as a seven-character weekday mask.
            loopString = formatDate(context, loopMap?.get("date") as String?)
        } else if (loop in repeatLoopTypes) {
            val resId = getTimerModeLabels()[loop]
            resId?.let {
                val loopStr = context.getString(it)
                loopString = loopStr
            }
        } else {
            val loopStr = getWeekdaysText(context, loop)
            loopString = loopStr
        }
    }

    return loopString ?: ""
}

private fun getTimerTitle(context: Context, expr: List<Any>?): String {
    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)
    var time: String? = null
    if (expr != null) {
        val timerMap = expr.firstOrNull() as? Map<*, *>
        time = timerMap?.get("time") as? String
        val date = timerMap?.get("date")
        val isOnce = date is String
        if (!context.isTwelveHourClock()) {
            try {
                // The stored time is parsed as HH:mm in the US locale and shown in the system time
                // format only in 24-hour mode; a parse failure keeps the raw text.
                val sourceDateFormat = SimpleDateFormat("HH:mm", Locale.US)
                val dateSource = sourceDateFormat.parse("$time")
                if (dateSource != null) {
                    val changeText = DateFormat.getTimeFormat(context).format(dateSource)
                    if (changeText != null) {
                        time = changeText
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    val timerStr = "${context.getString(R.string.scene_timer_label)} $conditionYEquals ${time ?: ""}"
    return timerStr
}

private fun getRepeatTypeText(context: Context, expr: List<Any>?): String {
    var text: String? = null
    if (expr != null) {
        val repeatMap = expr.firstOrNull() as Map<*, *>?
        val repeatType = repeatMap?.get("repeatType") as? String ?: ""

        if (repeatType == RepeatType.MODE_ONCE.type) {
            // 仅一次
            text = context.getString(R.string.scene_repeat_once)
        } else if (repeatType == RepeatType.MODE_EVERYDAY.type) {
            // 每天
            text = context.getString(R.string.scene_repeat_everyday)
        } else if (repeatType == RepeatType.MODE_WEEKLY.type) {
            // Weekly repeats without a loops field default to the weekday label.
            val loops = repeatMap?.get("loops") as? String ?: TimerType.MODE_REPEAT_WEEKDAY.type
            val labelRes = getTimerModeLabels()[loops]
            labelRes?.let {
                val loopText = context.getString(it)
                // 每逢星期
                text = loopText
            }
        } else if (repeatType == RepeatType.MODE_LEGAL_WORKING_DAY.type) {
            // 法定节假日工作日
            text = context.getString(R.string.scene_legal_working_day)
        } else if (repeatType == RepeatType.MODE_LEGAL_HOLIDAYS.type) {
            // 法定节假日
            text = context.getString(R.string.scene_legal_holidays)
        } else if (repeatType == RepeatType.MODE_CUSTOM.type) {
            // 自定义
            text = context.getString(R.string.scene_repeat_custom)
        } else {
            text = getRepeatLoopText(context, expr)
        }
    }
    return text ?: ""
}

private fun getGeofencingText(context: Context, expr: List<Any>?, extraInfo: ConditionExtraInfo?): String {
    val entityNameSb = StringBuilder()
    val geoStr = if (expr != null) {
        val item = expr.firstOrNull() as List<*>?
        if (item != null && item.size > 2) {
            // The third item element holds the geofence type; an unknown type shows an empty label
            // but still appends the geofence title.
            val type = item[2]
            if (type == GeofencingType.GEOFENCING_TYPE_ENTER.type) {
                context.getString(R.string.scene_geofence_enter)
            } else if (type == GeofencingType.GEOFENCING_TYPE_EXIT.type) {
                context.getString(R.string.scene_geofence_exit)
            } else if (type == GeofencingType.GEOFENCING_TYPE_INSIDE.type) {
                context.getString(R.string.scene_geofence_inside)
            } else if (type == GeofencingType.GEOFENCING_TYPE_OUTSIDE.type) {
                context.getString(R.string.scene_geofence_outside)
            } else {
                ""
            }
        } else {
            ""
        }
    } else {
        null
    }
    entityNameSb.append(geoStr ?: "").append(" ").append(extraInfo?.geotitle ?: "")
    return entityNameSb.toString()
}

private fun getSunriseSunsetText(context: Context, expr: List<Any>?): String {
    val conditionYEquals = MicroContext.getApplication().getString(R.string.thing_scene_dot)

    var beforeAfter: String? = null
    if (expr != null) {
        val sunMap = expr.firstOrNull() as Map<*, *>?
        val type = sunMap?.get("type") as String? ?: ""
        // The offset is stored under the key named by "type"; a missing entry is read as 0, and a
        // non-numeric value throws NumberFormatException.
        val time = (sunMap?.get(type)?.toString() ?: "0").toInt()

        // Offsets are minutes: 0..59 shows minutes, >= 60 shows whole hours with truncation (e.g.
        // 90 shows 1 hour), -60..-1 shows minutes, below -60 shows truncated hours. The "> -60"
        // branch cannot be reached because -59..-1 is already covered.
        beforeAfter = if (time in 0..59) {
            if (type == "sunrise") {
                String.format(context.getString(R.string.scene_sunrise_plus_minutes, time))
            } else {
                String.format(context.getString(R.string.scene_sunset_plus_minutes, time))
            }
        } else if (-60 <= time && time < 0) {
            if (type == "sunrise") {
                String.format(context.getString(R.string.scene_sunrise_minus_minutes, Math.abs(time)))
            } else {
                String.format(context.getString(R.string.scene_sunset_minus_minutes, Math.abs(time)))
            }
        } else if (time >= 60) {
            if (type == "sunrise") {
                String.format(context.getString(R.string.scene_sunrise_plus_hours, time / 60))
            } else {
                String.format(context.getString(R.string.scene_sunset_plus_hours, time / 60))
            }
        } else if (time > -60) {
            ""
        } else {
            if (type == "sunrise") {
                String.format(context.getString(R.string.scene_sunrise_minus_hours, Math.abs(time) / 60))
            } else {
                String.format(context.getString(R.string.scene_sunset_minus_hours, Math.abs(time) / 60))
            }
        }
    }

    return "${context.getString(R.string.scene_sun_label)} $conditionYEquals ${beforeAfter ?: ""}"
}

// 只要有一个符合标准就返回true
fun NormalScene.hasZigbeeStandardInfo(): Boolean =
    this.actions?.any { it?.hasStandardSceneIds() ?: false } ?: false

// The names under which the scene's screens reach the members above.

fun SceneAction.getActionCloudIcon(): String? = cloudIcon()

fun SceneAction.getActionIconRes(): Int = localIcon()

@JvmName("actionIconResOf")
fun getActionIconRes(action: SceneAction): Int = action.localIcon()

fun SceneCondition.getConditionCloudIcon(): String? = cloudIcon()

fun SceneCondition.getConditionIconRes(): Int = localIcon()

@JvmName("actionCloudIconOf")
fun getActionCloudIcon(action: SceneAction): String? = action.cloudIcon()

@JvmName("conditionCloudIconOf")
fun getConditionCloudIcon(condition: SceneCondition): String? = condition.cloudIcon()

@JvmName("conditionIconResOf")
fun getConditionIconRes(condition: SceneCondition): Int = condition.localIcon()

@JvmName("conditionDisplayTextOf")
fun getConditionDisplayText(condition: SceneCondition, context: Context): String = condition.getConditionDisplayText(context)

@JvmName("conditionDisplayNameOf")
fun getConditionDisplayName(condition: SceneCondition, context: Context): String = condition.getConditionDisplayName(context)

fun SceneAction.getActionDisplayTitle(context: Context): SpannableStringBuilder = getActionDisplayText(context)

fun getActionTitle(action: SceneAction, context: Context): SpannableStringBuilder = action.getActionDisplayText(context)

fun actionDisplayText(action: SceneAction, context: Context): SpannableStringBuilder = action.getActionDisplayText(context)

@JvmName("getActionTitleWithDeviceOf")
fun getActionTitleWithDevice(action: SceneAction, context: Context): SpannableStringBuilder =
    action.getActionTitleWithDevice(context)

@JvmName("countActiveActionsOf")
fun List<SceneAction>?.countActiveActions(): Int = getValidActionCount(this)

fun countActiveActions(sceneTasks: List<SceneAction>?): Int = getValidActionCount(sceneTasks)

fun NormalScene.filterZigbeeDpActions(): List<SceneAction> = filterZigbeeActions()

/**
 * 场景中本地联动所在网关的 id（取自第一个带标准场景信息的动作），没有时为 null。
 */
fun NormalScene.getGwId(): String? =
    actions?.firstNotNullOfOrNull { action -> action?.standardSceneInfo?.get(2) }

/** The scene's actions; none for a scene without them. */
fun NormalScene.sceneActions(): List<SceneAction> = actions ?: emptyList()

/** Whether the action commands a device (data points, steps, toggles, infrared). */
fun SceneAction.isDeviceAction(): Boolean = actionExecutor in getDeviceTypeActionArray()
