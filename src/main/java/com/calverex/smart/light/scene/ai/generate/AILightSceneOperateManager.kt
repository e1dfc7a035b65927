/*
 * Builds candidate light scenes for a room from its supported lights, a set of preset styles and a
 * scene library, and hands them to a callback. generateScenes runs on a GlobalScope coroutine: it
 * suspends on fetchRoomDeviceList, turns each entity whose product has a dp schema into a Device,
 * then appends one scene per style entry followed by one per library entry. Each action maps dp
 * codes to values: resolveDpCode picks which of a light's dp codes to write, and scaleByMaxValue
 * maps a 0–1000 model value onto that dp's schema maximum. initialize must run before
 * generateScenes, because the style branch reads mContext and the predicted styles call
 * sceneGenerator, and the shared instance keeps both fields between calls.
 */
package com.calverex.smart.light.scene.ai.generate

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.scene.model.constant.ConditionMatch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The suppressed lint warning concerns the shared companion instance, which holds the Context
 * passed to initialize for as long as that instance lives.
 */
@SuppressLint("StaticFieldLeak")
class AILightSceneOperateManager {

    /**
     * Read only in the style branch of generateScenes to fetch the localized all-on style name;
     * being lateinit, it throws there if initialize was never called and a style key other than
     * ALL_ON is checked.
     */
    private lateinit var mContext: Context
    /**
     * Used only for styles that are neither all-on nor ALL_OFF, where predictScene returns one
     * action map per light.
     */
    private lateinit var sceneGenerator: SceneGenerator

    fun initialize(context: Context) {
        this.mContext = context
        // Each call builds and initializes a new SceneGenerator, replacing the one from any
        // earlier call.
        this.sceneGenerator = SceneGenerator().apply {
            initialize()
        }
    }

    /**
     * Returns the preferred dp code if the device has it, else the first of its capabilities that
     * is also a candidate, else "". Callers treat "" as "not supported".
     */
    private fun resolveDpCode(capabilities: List<String>?, prefer: String, candidates: List<String>): String {
        // Example: capabilities ["switch", "switch_led_1"] with prefer "switch_led" gives
        // "switch", because the fallback scan follows the order of the capabilities, not of the
        // candidates; capabilities ["bright_value"] with prefer "bright_value" returns at the
        // second branch.
        return when {
            capabilities == null -> return ""
            capabilities.contains(prefer) -> prefer
            // Otherwise take the first capability that is one of the candidates
            else -> capabilities.firstOrNull { candidates.contains(it) } ?: ""
        }
    }

    // Coroutine wrapper for getRoomDeviceList
    private suspend fun fetchRoomDeviceList(roomId: String, sceneType: Int): List<ThingLightEntityBean> {
        // Suspends until the SDK callback resumes the continuation. The result is the map entry
        // keyed by the scene type as a string, so sceneType 3 reads key "3". A failure resumes
        // with an empty list instead of throwing, so callers cannot tell a failed fetch from a
        // room with no lights.
        return suspendCoroutine { continuation ->
            ThingLightSceneSdk.getThingLightSceneManagerInstance()
                .getSupportEntityListBySceneType(
                    LightSceneUtil.getCurrentFamilyId(),
                    roomId,
                    sceneType.toString(),
                    object : IThingLightResultCallback<Map<String, List<ThingLightEntityBean>>> {
                        override fun onSuccess(t: Map<String, List<ThingLightEntityBean>>?) {
                            L.i("AICreateLightScene", "getRoomDeviceList onSuccess: $t")
                            // A null map or a missing key for this scene type also yields an empty
                            // list.
                            val rooms = t?.get(sceneType.toString()) ?: emptyList()
                            continuation.resume(rooms)
                        }

                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            L.e("AICreateLightScene", "getRoomDeviceList onFailure: $errorCode $errorMsg")
                            continuation.resume(arrayListOf())
                        }

                    })
        }
    }

    /**
     * Treats modelValue as a value on a 0–1000 scale and returns schema max * modelValue / 1000 in
     * integer arithmetic, multiplying first so precision is lost only at the end. Example: max 255
     * and modelValue 500 give 127500 / 1000 = 127. When the dp has no schema, its property fails
     * to parse or parses to null, the result is 1000 whatever modelValue was.
     */
    private fun scaleByMaxValue(foundDp: String, modelValue: Int, dpCodeMap: Map<String, SchemaBean>): Int {
        val scale = 1000
        dpCodeMap[foundDp]?.let { schemaBean ->
            val property = schemaBean.property
            try {
                // The schema's property string is parsed as JSON into ValueSchemaBean; any
                // exception is logged and falls through to the fallback below.
                JSON.parseObject(property, ValueSchemaBean::class.java)?.let { valueSchema ->
                    return valueSchema.max * modelValue / scale
                }
            } catch (e: Exception) {
                L.e("AICreateLightScene", "getSchemaMaxValue error: ${e.message}")
            }
        }

        return scale
    }

    /**
     * Shared header for every style scene: empty icon, the room as parent region and OR matching.
     * No actions are set here; callers assign them afterwards, and ALL_OFF never does.
     */
    private fun createSceneDetailBean(name: String, sceneType: Int, roomId: String): LightSceneDetailBean {
        return LightSceneDetailBean().apply {
            this.name = name
            this.sceneType = sceneType
            this.icon = ""
            this.parentRegionId = roomId
            this.matchType = ConditionMatch.MATCH_TYPE_OR.type
        }
    }
    
    /**
     * Returns at once; the work runs on GlobalScope, so the callback fires on a coroutine worker
     * thread rather than the caller's. Scenes are delivered with style scenes first, in styleMap
     * iteration order, then library scenes. Only onSuccess is called from here: a failed device
     * fetch still produces scenes, with all-on and library scenes carrying no actions.
     */
    fun generateScenes(roomId: String, sceneType: Int, styleMap: Map<String, SceneStyleBean>?, libMap: Map<String, Map<String, SceneLibBean>>?, callback: IThingLightResultCallback<List<LightSceneDetailBean>>?) {
        GlobalScope.launch {

            // The only suspension point; everything below runs after the room's entity list
            // arrives.
            val entityList = fetchRoomDeviceList(roomId, sceneType)

            val lightDeviceList = ArrayList<Device>()
            val deviceMap = HashMap<String?, Device>()
            entityList.forEach { entity ->
                val productBean = ThingHomeSdk.getDataInstance().getProductBean(entity.productId)
                // Entities whose product bean or schema map is missing are skipped entirely, so
                // they appear in neither lightDeviceList nor deviceMap and get no action in any
                // scene.
                val schemaMap = productBean?.schemaInfo?.dpCodeSchemaMap ?: return@forEach
                val dpCodes = schemaMap?.let { ArrayList<String>(it.keys) } ?: emptyList()
                // A bizType of 0 marks a single device; any other value is treated as a group
                // everywhere below.
                val device = Device(
                    id = entity.bizId,
                    bizType = entity.bizType.toInt(),
                    pid = entity.productId,
                    capabilities = dpCodes,
                    dpCodeMap = schemaMap!!
                )
                lightDeviceList.add(device)
                // Keyed by the id as a string, so the devId values returned by predictScene can be
                // matched after toString.
                deviceMap[entity.bizId.toString()] = device
            }

            val lightScenes = ArrayList<LightSceneDetailBean>()
            if (styleMap != null && styleMap.isNotEmpty()) {
                // Generate scenes for each style
                styleMap.forEach { style ->
                    val onOffDp = emptyList<String>()
                    // For example, turnOnPercent 60 gives a ratio of 0.6.
                    val powerLightRatio = (style.value.turnOnPercent / 100.0)
                    // All-on styles are recognized either by the fixed key or by the localized
                    // string resource, and every light then gets an action.
                    if (style.key == "ALL_ON" || style.key == mContext.getString(R.string.stringResourceIdFirst)) {
                        L.i("AICreateLightScene", "handleStyleAndLibList all light on")

                        val lightSceneDetailBean = createSceneDetailBean(style.value.styleName, sceneType, roomId)
                        val lightSceneActionList = ArrayList<ThingLightSceneActionBean>()
                        lightDeviceList.forEach { it ->
                            val actionBean = ThingLightSceneActionBean()
                            actionBean.entityId = it.id
                            actionBean.entityName = if (it.bizType == 0) {
                                ThingHomeSdk.getDataInstance().getDeviceBean(it.id)?.name ?: ""
                            } else {
                                ThingHomeSdk.getDataInstance().getGroupBean(it.id?.toLong() ?: 0L)?.name ?: ""
                            }
                            actionBean.actionExecutor = if (it.bizType == 0) {
                                "lightDevice"
                            } else {
                                "lightGroup"
                            }
                            actionBean.executorProperty = mutableMapOf<String, Any>()
                            var foundDp = resolveDpCode(it.capabilities, "switch_led", switchDpCodes)
                            if (foundDp.isNotEmpty()) actionBean.executorProperty[foundDp] = true
                            // work_mode "white" is written first and dropped at the check below
                            // when neither a brightness nor a temperature dp resolved, so only
                            // lights with something to set in white mode carry it.
                            actionBean.executorProperty["work_mode"] = "white"
                            foundDp = resolveDpCode(it.capabilities, "bright_value", brightDpCodes)
                            val foundTempDp = resolveDpCode(it.capabilities, "temp_value", tempDpCodes)
                            if (foundDp.isEmpty() && foundTempDp.isEmpty()) {
                                actionBean.executorProperty.remove("work_mode")
                            } else {
                                if (foundDp.isNotEmpty()) {
                                    // A modelValue of 1000 is full scale, so brightness and
                                    // temperature land on each dp's schema maximum, or on 1000
                                    // when the schema can't be read.
                                    actionBean.executorProperty[foundDp] = scaleByMaxValue(foundDp, 1000, it.dpCodeMap)
                                }
                                if (foundTempDp.isNotEmpty()) {
                                    actionBean.executorProperty[foundTempDp] = scaleByMaxValue(foundTempDp, 1000, it.dpCodeMap)
                                }
                            }
                            lightSceneActionList.add(actionBean)
                        }
                        lightSceneDetailBean.actions = lightSceneActionList
                        lightScenes.add(lightSceneDetailBean)
                    } else if (style.key == "ALL_OFF") {
                        L.i("AICreateLightScene", "handleStyleAndLibList all light off")
                        // ALL_OFF yields only the header, with no actions.
                        lightScenes.add(createSceneDetailBean(style.value.styleName, sceneType, roomId))
                    } else {
                        var deviceIds: List<Map<String, Any?>>? = null
                        // A ratio of 1.0 or more skips removal and hands the full list to the
                        // predictor.
                        if (powerLightRatio < 1.0) {
                            // Partial lights on - randomly remove lights but prioritize offline ones
                            val needRemove =
                                lightDeviceList.size - Math.ceil(lightDeviceList.size * powerLightRatio).toInt()
                            val allSize = lightDeviceList.size
                            L.i("AICreateLightScene", "open light percent $powerLightRatio for style ${style.key} needRemove: $needRemove from $allSize")

                            // Works on a copy so lightDeviceList stays whole for later styles and
                            // for the library scenes.
                            val filteredLightDeviceList = ArrayList(lightDeviceList)

                            if (needRemove > 0) {
                                // Find offline devices
                                val offlineDevices = mutableListOf<Device>()
                                filteredLightDeviceList.forEach { device ->
                                    if (device.bizType == 0) { // Only check device type
                                        val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.id)
                                        if (deviceBean?.isOnline != true) {
                                            offlineDevices.add(device)
                                        }
                                    }
                                }

                                // If we have enough offline devices, remove them first
                                if (offlineDevices.size >= needRemove) {
                                    // Remove random amount from offline devices
                                    val devicesToRemove = offlineDevices.shuffled().take(needRemove)
                                    // Example: 3 offline lights and needRemove 2 remove 2 randomly
                                    // chosen offline lights and keep the third.
                                    filteredLightDeviceList.removeAll(devicesToRemove)
                                } else {
                                    // If not enough offline devices, remove all offline devices first
                                    filteredLightDeviceList.removeAll(offlineDevices)
                                    // Then remove the rest randomly from remaining devices
                                    val remainingToRemove = needRemove - offlineDevices.size
                                    if (remainingToRemove > 0) {
                                        val remainingDevices =
                                            filteredLightDeviceList.filter { !offlineDevices.contains(it) }
                                        if (remainingDevices.isNotEmpty()) {
                                            val devicesToRemove =
                                                remainingDevices.shuffled().take(remainingToRemove)
                                            filteredLightDeviceList.removeAll(devicesToRemove)
                                        }
                                    }
                                }
                            }
                            // The predictor sees only the surviving lights; its maps are turned
                            // into actions below.
                            deviceIds = sceneGenerator.predictScene(style.key, filteredLightDeviceList)

                        } else {
                            deviceIds = sceneGenerator.predictScene(style.key, lightDeviceList)
                        }
                        val lightSceneDetailBean = createSceneDetailBean(style.value.styleName, sceneType, roomId)
                        val lightSceneActionList = ArrayList<ThingLightSceneActionBean>()
                        // Each map is read for "devId" and "executorProperty". When the matching
                        // device or group bean can't be found, no action is added for that entry.
                        deviceIds.forEach{ it: Map<String, Any?> ->
                            val actionBean = ThingLightSceneActionBean()
                            val devIdStr = it["devId"]?.toString()
                            // Ids that are missing from deviceMap, or whose bizType isn't 0, take
                            // the group path.
                            val isDevice = deviceMap[devIdStr]?.bizType == 0
                            // Without an executorProperty map, work_mode becomes "" and neither
                            // the white nor the colour branch sets any values.
                            val executor = it["executorProperty"] as MutableMap<String, Any>? ?: mutableMapOf()
                            if (!isDevice) {
                                ThingHomeSdk.getDataInstance().getGroupBean(devIdStr?.toLong() ?: 0L)?.let{
                                    actionBean.entityId = devIdStr ?: ""
                                    actionBean.entityName = it.name ?: ""
                                    actionBean.actionExecutor = "lightGroup"
                                    actionBean.executorProperty = HashMap<String, Any>()
                                    val device = deviceMap[devIdStr]
                                    val foundDp = resolveDpCode(device?.capabilities, "switch_led", switchDpCodes)
                                    if (foundDp.isNotEmpty()) actionBean.executorProperty[foundDp] = true
                                    // The predicted work_mode is copied through, or "" when the
                                    // predictor gives none.
                                    actionBean.executorProperty["work_mode"] = executor["work_mode"] ?: ""
                                    if (executor["work_mode"] == "white") {
                                        val foundBrightDp = resolveDpCode(device?.capabilities, "bright_value", brightDpCodes)
                                        val foundTempDp = resolveDpCode(device?.capabilities, "temp_value", tempDpCodes)
                                        if (foundBrightDp.isEmpty() && foundTempDp.isEmpty()) {
                                            actionBean.executorProperty.remove("work_mode")
                                        } else {
                                            if (foundBrightDp.isNotEmpty()) {
                                                // The predicted brightness is on the 0–1000 scale
                                                // and is mapped to the dp's range: 800 with max 1000
                                                // stays 800, and a missing value becomes 0.
                                                actionBean.executorProperty[foundBrightDp] =
                                                    scaleByMaxValue(
                                                        foundBrightDp,
                                                        executor["bright_value"]?.toString()?.toInt() ?: 0,
                                                        device?.dpCodeMap?: emptyMap()
                                                    )
                                            }
                                            if (foundTempDp.isNotEmpty()) {
                                                actionBean.executorProperty[foundTempDp] =
                                                    scaleByMaxValue(
                                                        foundTempDp,
                                                        executor["temp_value"]?.toString()?.toInt() ?: 0,
                                                        device?.dpCodeMap?: emptyMap()
                                                    )
                                            }
                                        }
                                    } else if (executor["work_mode"] == "colour") {
                                        // Hue, saturation and value are read only when stored as
                                        // boxed Int; any other type becomes 0.
                                        val h = executor["colour_h"] as? Int ?: 0
                                        val s = executor["colour_s"] as? Int ?: 0
                                        val v = executor["colour_v"] as? Int ?: 0
                                        // Each component is formatted as four lowercase hex digits
                                        // and the three are concatenated: h=120, s=1000, v=1000
                                        // give "0078" + "03e8" + "03e8" = "007803e803e8". The
                                        // "colour_data" key is written directly, without being
                                        // resolved against the light's capabilities.
                                        val hex = String.format("%04x", h)
                                        val sHex = String.format("%04x", s)
                                        val vHex = String.format("%04x", v)
                                        val colourData = hex + sHex + vHex
                                        actionBean.executorProperty["colour_data"] = colourData
                                    }
                                    lightSceneActionList.add(actionBean)
                                }
                            } else {
                                // Mirrors the group path except for the lookup by string id and
                                // the "lightDevice" executor.
                                ThingHomeSdk.getDataInstance().getDeviceBean(devIdStr ?: "")?.let {
                                    actionBean.entityId = devIdStr ?: ""
                                    actionBean.entityName = it.name ?: ""
                                    actionBean.actionExecutor = "lightDevice"
                                    actionBean.executorProperty = HashMap<String, Any>()
                                    val device = deviceMap[devIdStr]
                                    val foundDp = resolveDpCode(device?.capabilities, "switch_led", switchDpCodes)
                                    if (foundDp.isNotEmpty()) actionBean.executorProperty[foundDp] = true
                                    actionBean.executorProperty["work_mode"] = executor["work_mode"] ?: ""
                                    if (executor["work_mode"] == "white") {
                                        val foundBrightDp = resolveDpCode(device?.capabilities, "bright_value", brightDpCodes)
                                        val foundTempDp = resolveDpCode(device?.capabilities, "temp_value", tempDpCodes)
                                        if (foundBrightDp.isEmpty() && foundTempDp.isEmpty()) {
                                            actionBean.executorProperty.remove("work_mode")
                                        } else {
                                            if (foundBrightDp.isNotEmpty()) {
                                                actionBean.executorProperty[foundBrightDp] =
                                                    scaleByMaxValue(
                                                        foundBrightDp,
                                                        executor["bright_value"]?.toString()?.toInt() ?: 0,
                                                        device?.dpCodeMap?: emptyMap()
                                                    )
                                            }
                                            if (foundTempDp.isNotEmpty()) {
                                                actionBean.executorProperty[foundTempDp] =
                                                    scaleByMaxValue(
                                                        foundTempDp,
                                                        executor["temp_value"]?.toString()?.toInt() ?: 0,
                                                        device?.dpCodeMap?: emptyMap()
                                                    )
                                            }
                                        }
                                    } else if (executor["work_mode"] == "colour") {
                                        val h = executor["colour_h"] as? Int ?: 0
                                        val s = executor["colour_s"] as? Int ?: 0
                                        val v = executor["colour_v"] as? Int ?: 0
                                        val hex = String.format("%04x", h)
                                        val sHex = String.format("%04x", s)
                                        val vHex = String.format("%04x", v)
                                        val colourData = hex + sHex + vHex
                                        actionBean.executorProperty["colour_data"] = colourData
                                    }
                                    lightSceneActionList.add(actionBean)
                                }
                            }

                        }
                        lightSceneDetailBean.actions = lightSceneActionList
                        lightScenes.add(lightSceneDetailBean)
                    }
                }
                L.i("AICreateLightScene", "handleStyleAndLibList generateSceneStyles lightScenes: $lightScenes")
            }
            if (libMap != null && libMap.isNotEmpty()) {
                // Each library entry becomes one scene named by its key; its inner map is keyed by
                // product id.
                libMap.forEach { sceneStyle ->
                    val lightSceneDetailBean = LightSceneDetailBean()
                    lightSceneDetailBean.name = sceneStyle.key // 名称
                    lightSceneDetailBean.sceneType = sceneType // 场景类型
                    lightSceneDetailBean.icon = "" // 图标
                    lightSceneDetailBean.parentRegionId = roomId
                    lightSceneDetailBean.matchType = ConditionMatch.MATCH_TYPE_OR.type // 匹配类型和、或
                    val lightSceneActionList = ArrayList<ThingLightSceneActionBean>()
                    lightDeviceList.forEach { it ->
                        val actionBean = com.calverex.light.android.scene.bean.ThingLightSceneActionBean()
                        actionBean.entityId = it.id
                        // The name is looked up as a device or as a group, depending on bizType.
                        actionBean.entityName = if (it.bizType == 0) {
                            ThingHomeSdk.getDataInstance().getDeviceBean(it.id)?.name ?: ""
                        } else {
                            ThingHomeSdk.getDataInstance().getGroupBean(it.id?.toLong() ?: 0L)?.name ?: ""
                        }
                        actionBean.actionExecutor = if (it.bizType == 0) {
                            "lightDevice"
                        } else {
                            "lightGroup"
                        }
                        actionBean.executorProperty = mutableMapOf<String, Any>()
                        actionBean.extraProperty = mutableMapOf<String, Any>()
                        // Only lights whose product id has an entry in this library scene get an
                        // action; all others are left out of the scene.
                        val executor = sceneStyle.value[it.pid]
                        if (executor != null) {
                            val foundDp = resolveDpCode(it.capabilities, "switch_led", switchDpCodes)
                            if (foundDp.isNotEmpty()) actionBean.executorProperty[foundDp] = true
                            // Library scenes use "scene" mode, and the entry's own dpCode receives
                            // its sceneData, but only when that dpCode is non-empty.
                            actionBean.executorProperty["work_mode"] = "scene"
                            L.i("AICreateLightScene", "sceneData_dpCode ${executor.dpCode}")
                            if (executor.dpCode?.isNotEmpty() == true) {
                                actionBean.executorProperty[executor.dpCode] = executor.sceneData
                            }
                            // extraProperty carries the room and the library scene's metadata
                            // alongside the dp values.
                            actionBean.extraProperty?.put("parentRegionId", roomId)
                            actionBean.extraProperty?.put("sceneName", executor.sceneName)
                            actionBean.extraProperty?.put("sceneId", executor.sceneId)
                            actionBean.extraProperty?.put("sceneType", executor.sceneType)
                            actionBean.extraProperty?.put(
                                "selectCellBackground",
                                executor.selectCellBackground
                            )
                            lightSceneActionList.add(actionBean)
                        }
                    }
                    lightSceneDetailBean.actions = lightSceneActionList
                    lightScenes.add(lightSceneDetailBean)
                }
            }
            // Delivers every scene built above in a single onSuccess call, which runs even when no
            // scenes were produced.
            callback?.onSuccess(lightScenes)
        }
    }

    companion object {
        /**
         * Fallback dp codes for resolveDpCode; the preferred code is passed separately, and on a
         * miss the first matching capability wins.
         */
        private val switchDpCodes = listOf(
            "switch_led", "switch_led_1", "switch_led_2", "switch_led_3", "switch_led_4", "led_switch", "switch"
        )
        private val tempDpCodes = listOf("temp_value", "color_temp_control")
        private val brightDpCodes = listOf("bright_value", "brightness_control")

        /**
         * Created once on first access; the synchronized lazy mode makes concurrent first accesses
         * share that single instance.
         */
        val instance: AILightSceneOperateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AILightSceneOperateManager()
        }
    }
}
