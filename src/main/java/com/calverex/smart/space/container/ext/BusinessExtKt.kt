/*
 * Extension helpers that turn space, room and rule beans into UI models and work out what each
 * ability shows or sends. Reads go from an ability's watch mapping to the latest dp value from
 * AbsDpController, then through a stored JSON function string; if nothing resolves, the ability's
 * default is used. Writes go the other way through ability2Dp, or become a service call made of a
 * key, a parameter map and a version. Two lazily fetched services are shared: device list (dp
 * translation) and camera (IPC filtering of video ids).
 */
package com.calverex.smart.space.container.ext

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.ImplementationMethodType
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.controller.dp.AbsDpController
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * 业务相关拓展方法
 */

private val ipcService by lazy {
    // Fetched on first use only; callers go through the nullable accessors below, and a missing
    // service makes every IPC check false.
    serviceOf<AbsCameraBizService>()
}

private val deviceListService by lazy {
    serviceOf<AbsDeviceListService>()
}

fun MultiAbilitySpaceLayoutUIModel<*>.bindCardAndAbilities(cardData: CardData, layoutAbilities: List<AbilityUIModel>?): BasicSpaceLayoutUIModel<*> {
    this.cardData = cardData
    // Copies the list so later edits to abilities do not touch the caller's list; null becomes an
    // empty list.
    this.abilities = layoutAbilities?.toMutableList() ?: mutableListOf()
    return this
}

/**
 * Finds the watch entry matching this ability's own devId and dpId and returns that dp's current
 * value as translated by the device list translator. Returns an empty string when there is no
 * entry, no parser, or no service or translator.
 */
fun AbilityUIModel.getWatchDpValue(): String {
    // 空间卡片里的温度的相关属性的检测逻辑
    mappings?.dp2Ability?.watch?.find {
        it.devId == this.devId && it.dpId == this.dpId
    }?.let {
        if (!it.devId.isNullOrEmpty()) {
            val dpParser = AbsDpController.findDpParser(it.devId!!, "${it.dpId}")
            if (dpParser != null) {
                return getDeviceListService()?.deviceListConfig?.dpTranslatorManager?.translateDpValue(
                    it.devId!!,
                    SystemClock.elapsedRealtimeNanos(),
                    dpParser,
                    dpParser.value.toString()
                ).also { value ->
                    SpaceLogUtil.log("temperature change. devId:${it.devId} value:$value")
                }.orEmpty()
            } else {
                SpaceLogUtil.log("temperature change. devId:${it.devId} dpParser is null")
            }
        }
    }
    return ""
}

/**
 * 能力值映射
 */
fun AbilityUIModel.getAbilityValue(): Any? {
    // For a group, every child's resolved value goes into a set, and the value is shown only when
    // exactly one distinct value exists; e.g. children giving true and true give {true}, but true
    // and false, or no resolved values at all, fall through to the default.
    if (isGroupedAbility()) {
        // 所有节点类型能力值一样时候，则显示
        val values = HashSet<Any>()
        this.childrenAbilities?.forEach {
            resolveWatchValue<Any>(it.mappings, it.devId, it.dpId)?.let { value ->
                values.add(value)
            }
        }
        if (values.size == 1) {
            return values.first()
        }
    } else {
        // 解析Dp映射值（级别最高）
        resolveWatchValue<Any>(this.mappings, this.devId, this.dpId)?.let { value ->
            return value
        }
    }

    // 未获取到则走默认值
    when (this.dataTypeSpec) {
        is DataTypeSpec.BoolDataTypeSpec ->
            return this.defaultValue == "1"

        is DataTypeSpec.EnumDataTypeSpec ->
            return this.defaultValue

        is DataTypeSpec.ValueDataTypeSpec ->
            if (this.defaultValue?.isEmpty() == true) {
                // An empty default for a numeric spec becomes 0; a non-empty one leaves the when
                // and is returned as it is below, so the result may be null.
                return 0
            }

        else -> {
            return this.defaultValue
        }
    }
    return this.defaultValue
}

/**
 * 按参数类型解析参数值，解析不到时使用默认值，写入 paramsMap
 */
private fun putServiceParam(
    param: Ability2ServiceParams,
    paramsMap: java.util.HashMap<String, Any?>,
    devId: String?
) {
    // Safe here only because getServiceInvocation skips params whose name is null or empty.
    val key = param.param!!
    val value = param.paramVal
    val defaultVal = param.defaultVal
    when (param.paramType) {
        "string" -> {
            // A string that parses wins; otherwise the default is stored even when it is null, so
            // the key is always present in the map.
            value?.parseParamValue<String>(devId = devId)?.let {
                paramsMap[key] = it
                return@putServiceParam
            }
            paramsMap[key] = defaultVal
            return
        }

        "boolean" -> {
            paramsMap[key] = value?.parseParamValue<Boolean>(devId = devId) ?: defaultVal
            return
        }

        "value" -> {
            paramsMap[key] = value?.parseParamValue<Any>(devId = devId) ?: defaultVal
            return
        }
    }
    // Any other paramType is handled like "value": an untyped parse, then the default.
    paramsMap[key] = value?.parseParamValue<Any>(devId = devId) ?: defaultVal
}

/**
 * Needs both ids: it finds the matching watch entry, reads the parser's latest value, and
 * evaluates statusJsonStr with the key taken from paramKey, or "dp_value". Any missing step gives
 * null; the cast to T is unchecked.
 */
private fun <T> resolveWatchValue(
    mappings: Mappings?,
    devId: String?,
    dpId: Int?
): T? {
    if (devId.isNullOrEmpty() || dpId == null) return null
    mappings?.dp2Ability?.let { function ->
        // 找到改变能力值的dp
        function.watch?.find { it.devId == devId && it.dpId == dpId }?.let { w ->
            SpaceLogUtil.log("BusinessExt>>>获取设备:" + w.devId!! + " dpId:" + w.dpId)
            // 拿到相应dp，获取最新值
            val datapoint = AbsDpController.findDpParser(w.devId!!, "${w.dpId}")
            datapoint?.value?.let { dpValue ->
                SpaceLogUtil.log("BusinessExt>>>获取设备dpValue:" + w.devId!! + " dpId:" + w.dpId + " dpValue:" + dpValue)
                // 解析函数
                function.statusJsonStr?.let {
                    val key = w.paramKey?.extractDpName() ?: "dp_value"
                    return it.parseDpValue<Any>(key, dpValue) as T?
                }
            }
        }
    }
    return null
}

// JVM names apart from the lazy properties' getters of the same names
@JvmName("findDeviceListService")
private fun getDeviceListService(): AbsDeviceListService? = deviceListService

/**
 * The reverse of resolveWatchValue: it turns a UI value into a dp value through ability2Dp's
 * functionJsonStr, with the key from paramKey or "cp_value". Returns null when no mapping or
 * function matches.
 */
fun <T> AbilityUIModel.resolveDpFunctionValue(devId: String?, dpId: Int?, cpValue: Any): T? {
    // 找到改变能力值的Dp
    mappings?.ability2Dp?.find { it.devId == devId && it.dpId == dpId }?.let { function ->
        function.functionJsonStr?.let {
            val key = function.paramKey?.extractDpName() ?: "cp_value"
            return it.parseAbilityValue<Any>(key, cpValue) as T?
        }
    }
    return null
}

/**
 * Gets its own JVM name for the same reason as findDeviceListService.
 */
@JvmName("findIpcService")
private fun getIpcService(): AbsCameraBizService? = ipcService

/**
 * Returns null unless the ability is service-implemented and has a non-empty serviceKey. Each call
 * builds a new map, and the version falls back to "1.0".
 */
fun AbilityUIModel.getServiceInvocation(): Triple<String, java.util.HashMap<String, Any?>, String>? {
    if (this.implementationMethod == ImplementationMethodType.SERVICE.typeValue) {
        this.mappings?.ability2Service?.let {
            val serviceKey = it.serviceKey
            if (!serviceKey.isNullOrEmpty()) {
                val hashMap = java.util.HashMap<String, Any?>()
                it.params?.forEach { param ->
                    if (!param.param.isNullOrEmpty()) {
                        putServiceParam(param, hashMap, devId)
                    }
                }
                return Triple(serviceKey, hashMap, it.version ?: "1.0")
            }
        }
    }
    return null
}

fun AbilityUIModel.isServiceType(): Boolean {
    return this.implementationMethod == ImplementationMethodType.SERVICE.typeValue
}

/**
 * 是否是分组能力
 */
fun AbilityUIModel.isGroupedAbility(): Boolean {
    // An ability flagged as a group but with no children counts as ungrouped, so getAbilityValue
    // reads its own dp instead.
    return this.isGroup && !this.children.isNullOrEmpty()
}

/**
 * Only BasicSpaceLayoutUIModel receivers get the index; any other model is returned unchanged.
 */
fun ISpaceLayoutUIModel<*>.applyLayoutNum(num:Int): ISpaceLayoutUIModel<*> {
    (this as? BasicSpaceLayoutUIModel<*>)?.let {
        it.index = num
    }
    return this
}

fun SpacePanelRuleInfo.toSpaceLayoutUIModel(): SpacePageSceneSpaceLayoutUIModel {
    return SpacePageSceneSpaceLayoutUIModel(
        this.ruleId,
        this.ruleName,
        this.icon,
        this.background,
        this.hasTimer,
    )
}

fun SpacePanelRuleInfo.toSceneInRoom(): RoomInfoBean.SceneInRoom {
    // Only id, name, background and icon are carried over; hasTimer is not copied.
    val sceneInRoom = RoomInfoBean.SceneInRoom()
    sceneInRoom.ruleId = this.ruleId
    sceneInRoom.ruleName = this.ruleName
    sceneInRoom.background = this.background
    sceneInRoom.icon = this.icon
    return sceneInRoom
}

/**
 * @param [allVideoIdList] 当前设备下的所有视频设备
 * RoomConfig视频相关设置
 */
fun RoomConfig?.filterVideoIds(allVideoIdList: List<String>): List<String> {
    // With no room config there is no saved selection, so every IPC-capable id in the list is
    // kept.
    if (this == null) {
        return if (allVideoIdList.isNotEmpty()) {
            allVideoIdList.filter {
                // Ipc 过滤
                getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(it) == true
            }.toMutableList()
        } else {
            emptyList()
        }
    }
    val realVideoDevices = mutableListOf<String>()
    // Keeps ids in the order of allVideoIdList that also appear in the saved JSON array. A null or
    // malformed array counts as an empty selection, and if nothing matched the first id is used;
    // e.g. all [a, b] with saved ["c"] gives [a]. When video is not shown the result is empty.
    if (this.isShowVideo()) {
        val originIds = this.room_video_dev?.let {
            // 视频选了哪些设备
            try {
                JSON.parseArray(it, String::class.java)
            } catch (e: Exception) {
                null // 解析异常
            } ?: emptyList()
        } ?: emptyList()
        allVideoIdList.forEach {
            if (originIds.contains(it)) {
                realVideoDevices.add(it)
            }
        }
        if (realVideoDevices.isEmpty()) {
            allVideoIdList.firstOrNull()?.let { realVideoDevices.add(it) }
        }
    }
    // 从realVideoDevices中去过滤筛选Ipc设备
    return realVideoDevices.filter {
        getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(it) == true
    }.toMutableList()
}

fun LinkAgeRule.toLargeCardSceneUIModel(): SpaceLargeCardSceneUIModel {
    return SpaceLargeCardSceneUIModel(this.id,this.name,this.code,this.displayColor,this.coverIcon,this.background)
}

/**
 * Arguments are positional, so their order must follow the constructor. A null group becomes
 * false, and the raw dataTypeSpec is parsed into its typed form.
 */
fun Ability.toAbilityUIModel(): AbilityUIModel {
    return AbilityUIModel(
        this.abilityCategory,
        this.abilityCode,
        this.abilityName,
        null,
        null,
        this.children,
        null,
        this.dataTypeSpec?.parseDataTypeSpec(),
        this.defaultValue,
        this.implementationMethod,
        this.devId,
        this.dpId,
        this.group ?: false,
        this.instanceId,
        this.mappings,
        this.viewData
    )
}
