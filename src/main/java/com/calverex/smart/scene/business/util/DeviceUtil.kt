/*
 * Gathers the scene module's device lookups and its device panel launching behind one singleton.
 * Every service is resolved lazily on first access and may be null; each lookup then falls back to
 * null, an empty value or a default rather than failing. Device, group and schema queries all
 * start from getDeviceBean. The schema helpers parse a device's schemaExt JSON into a map keyed by
 * data point id and classify its input type. The room-name helpers put room and room-group names
 * in front of a subtitle, and launchPanel chooses where the panel UI info comes from before
 * launchPanelInternal builds the extras and opens the panel.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.enums.DataTypeEnum
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.InfraredUiData
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo

object DeviceUtil {

    /** The callers reach the helpers through this name. */
    val instance: DeviceUtil
        get() = this


    /**
     * 获取场景Service
     */
    val sceneService: ISceneService? by lazy {
        // Kotlin lazy keeps whatever the first evaluation returns, so if the plugin is missing
        // then, this stays null for the life of the process.
        PluginManager.service(IThingNewScenePlugin::class.java)?.sceneServiceInstance()
    }
    val deviceService: IThingDeviceListManager? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)?.getFenriRaDeviceInstance()
    }
    val deviceDataService: AbsDeviceDataService? by lazy {
        MicroContext.getService(AbsDeviceDataService::class.java.name) as AbsDeviceDataService?
    }
    private val panelService: AbsPanelCallerService? by lazy {
        MicroContext.getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
    }

    /**
     * Opens the panel from the action's own UI info when it is complete, otherwise from
     * productPanelInfoBean; when neither is usable it builds the bundle but opens nothing.
     */
    private fun launchPanelInternal(
        activity: Activity, deviceId: String, productVer: String,
        productPanelInfoBean: ProductPanelInfoBean?, action: SceneAction, index: Int?, bizType: Int?,
    ) {
        val bundle = Bundle()
        for (entry in action.extraProperty.entries) {
            val value = entry.value
            // Every extra is stored as a string: null and String values go in as they are, and
            // anything else is converted with toString, so an Int 5 arrives as "5".
            if (value == null || value is String) {
                bundle.putString(entry.key, value as String?)
            } else {
                bundle.putString(entry.key, value.toString())
            }
        }
        // The executor properties travel as one JSON string under a single key, not as separate
        // extras.
        bundle.putString("executorProperty", JSON.toJSONString(action.executorProperty))
        if (null != index) {
            bundle.putInt("taskPosition", index)
        }
        if (null != bizType) {
            bundle.putInt("bizType", bizType)
        }
        bundle.putBoolean("internalBiz", true)

        // All three fields must be set, and an i18nTime of 0 counts as missing, so a partly filled
        // action falls through to the product panel info.
        if (action.androidUiInfo != null && action.i18nTime != 0L && action.pid != null) {
            L.i("launchPanel", "infrared product panel info from sceneAction.")
            panelService?.goPanel(activity, deviceId, PanelUiBean().apply {
                uiInfo = action.androidUiInfo
                pid = action.pid
                i18nTime = action.i18nTime
                pidVer = productVer
            }, null, bundle, false)
        } else if (productPanelInfoBean != null) {
            L.i("launchPanel", "infrared product panel info use productPanelInfoBean.")
            panelService?.goPanel(activity, deviceId, PanelUiBean().apply {
                uiInfo = UiInfo().apply {
                    this.phase = productPanelInfoBean.uiInfo.phase
                    this.type = productPanelInfoBean.uiInfo.type
                    // The ui value is built from the parsed uiid as id, underscore,
                    // android_online; for example id 12 and android_online 3 give "12_3", and a
                    // null uiid gives an empty string.
                    this.ui = action.uiid?.let {
                        with(JSON.parseObject(it, InfraredUiData::class.java)) {
                            "${this.id}_${this.android_online}"
                        }
                    } ?: ""
                    // The remaining UI fields are copied from the product's panel info, so only
                    // phase, type and ui can differ from it.
                    this.appRnVersion = productPanelInfoBean.uiInfo.appRnVersion
                    this.name = productPanelInfoBean.uiInfo.name
                    this.uiConfig = productPanelInfoBean.uiInfo.uiConfig
                    this.rnFind = productPanelInfoBean.uiInfo.rnFind
                    this.content = productPanelInfoBean.uiInfo.content
                    this.fileSize = productPanelInfoBean.uiInfo.fileSize
                    this.fileMd5 = productPanelInfoBean.uiInfo.fileMd5
                    this.rnBizPack = productPanelInfoBean.uiInfo.rnBizPack
                    this.uiComponentList = productPanelInfoBean.uiInfo.uiComponentList
                    this.bizClientId = productPanelInfoBean.uiInfo.bizClientId

                }
                pid = productPanelInfoBean.id
                i18nTime = productPanelInfoBean.i18nTime
                pidVer = productVer
            }, null, bundle, false)
        }
    }

    /**
     * 获取设备对象
     */
    fun getDeviceBean(deviceId: String): DeviceBean? {
        // Null when the scene service, its ext service or the device itself is absent.
        return sceneService?.extService?.getDevice(deviceId)
    }

    /**
     * Returns the schemaType of the first schema entry whose id equals dpId and whose type is the
     * object type. It returns an empty string for an unknown device, an empty schema or a data
     * point of another type.
     */
    fun getSchemaType(devId: String, dpId: String): String {
        val deviceBean = getDeviceBean(devId)
        val schemaMap = deviceBean?.schemaMap
        if (schemaMap != null && schemaMap.isNotEmpty()) {
            for (codeEntry in schemaMap.values) {
                if (TextUtils.equals(codeEntry.id, dpId) && codeEntry.type == DataTypeEnum.OBJ.type) {
                    return codeEntry.schemaType
                }
            }
        }
        return ""
    }

    /**
     * The input type is checked in a fixed order and the first match wins; a missing ext entry or
     * any other input type gives DP_VALUE_TYPE_NORMAL.
     */
    fun getDpValueType(deviceId: String, dpId: Int?): DeviceDpValueType {
        val schemaExt = getSchemaExtMap(deviceId)
        val ext = schemaExt[dpId]
        if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN.type)) {
            return DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
        }
        if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1.type)) {
            return DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1
        }
        if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type)) {
            return DeviceDpValueType.DP_VALUE_TYPE_PERCENT
        }
        if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type)) {
            return DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
        }
        return DeviceDpValueType.DP_VALUE_TYPE_NORMAL
    }

    /**
     * Get Room Name Of Device Group
     */
    @Deprecated("No longer used", ReplaceWith("getDeviceGroupRoomName(subtitle, groupId, roomTags)", "com.calverex.smart.scene.business.util.DeviceUtil.getDeviceGroupRoomName"))
    fun getDeviceGroupRoomNameLegacy(subtitle: String, groupId: Long): String {
        // Passing null tags means the result never carries a room-group prefix.
        return getDeviceGroupRoomName(subtitle, groupId, null)
    }

    /**
     * Get Room Name Of Device Group
     */
    fun getDeviceGroupRoomName(subtitle: String, groupId: Long, roomTags: List<RoomTag>?): String {
        // Only the first room is used. With subtitle "Lamp", room "Kitchen" and a tag "Floor 1"
        // whose roomGroupId is not 0, the result is "Floor 1 / Kitchen | Lamp"; without such a tag
        // it is "Kitchen | Lamp". When room names are hidden or the group has no room, the
        // subtitle is returned unchanged.
        var subtitle = subtitle
        if (FamilyConfigUtil.isRoomNameShown()) {
            val rooms = RelationUtil.getGroupRooms(groupId)
            if (rooms.isNotEmpty()) {
                val roomId = rooms[0].roomId
                val roomName = rooms[0].name
                // Picks the first tag whose rooms include this room id; the inner it refers to
                // each room of that tag.
                val roomTag = roomTags?.firstOrNull { it.rooms.map { it.roomId }.contains(roomId) }
                if (roomTag != null && roomTag.roomGroupId != 0L) {
                    subtitle = roomTag.roomGroupName + " / " + roomName + " | " + subtitle
                } else {
                    subtitle = "$roomName | $subtitle"
                }
            }
        }
        return subtitle
    }

    /** [getDeviceGroupRoomName] under the name the execute results use. */
    fun getDeviceGroupRoomName2(subtitle: String, groupId: Long, roomTags: List<RoomTag>?): String =
        getDeviceGroupRoomName(subtitle, groupId, roomTags)

    /** [getDeviceRoomName] under the name the execute results use. */
    fun getDeviceRoomName2(subtitle: SpannableStringBuilder, deviceId: String, roomTags: List<RoomTag>?): SpannableStringBuilder =
        getDeviceRoomName(subtitle, deviceId, roomTags)

    /**
     * Get Room Name Of Device
     */
    @Deprecated("No longer used", ReplaceWith("getDeviceRoomName(subtitle, deviceId, roomTags)", "com.calverex.smart.scene.business.util.DeviceUtil.getDeviceRoomName"))
    fun getDeviceRoomNameLegacy(subtitle: SpannableStringBuilder, deviceId: String): SpannableStringBuilder {
        return getDeviceRoomName(subtitle, deviceId, null)
    }

    /**
     * Get Room Name Of Device
     */
    fun getDeviceRoomName(subtitle: SpannableStringBuilder, deviceId: String, roomTags: List<RoomTag>?): SpannableStringBuilder {
        // SpannableStringBuilder.insert changes the builder in place, so the caller's subtitle is
        // modified and its existing spans move right by the length of the prefix.
        val deviceBean = getDeviceBean(deviceId)
        var subtitle = subtitle
        if (FamilyConfigUtil.isRoomNameShown()) {
            if (deviceBean != null) {
                val rooms = RelationUtil.getDeviceRooms(listOf(deviceBean))
                if (rooms.isNotEmpty()) {
                    val roomId = rooms[0].roomId
                    val roomName = rooms[0].name
                    val roomTag = roomTags?.firstOrNull { it.rooms.map { it.roomId }.contains(roomId) }
                    // A roomGroupId of 0 is treated as no group, so only the room name is added.
                    if (roomTag != null && roomTag.roomGroupId != 0L) {
                        subtitle = subtitle.insert(0, roomTag.roomGroupName + " / " + roomName + " | ")
                    } else {
                        subtitle = subtitle.insert(0, "$roomName | ")
                    }
                }
            }
        }
        return subtitle
    }

    /**
     * Get Group Bean
     */
    fun getGroupBean(groupId: Long): GroupBean? {
        // Null when the scene service, its ext service or the group is absent.
        return sceneService?.extService?.getGroupInfo(groupId)
    }

    /**
     * Get Devices Of Group
     */
    fun getGroupDevices(groupId: Long): List<DeviceBean>? {
        return sceneService?.extService?.getGroupDevices(groupId)
    }

    /**
     * Returns 2 for DP_VALUE_TYPE_PERCENT, 3 for DP_VALUE_TYPE_PERCENT_1 and 0 for everything
     * else, including an unknown device or data point.
     */
    fun getPercentType(deviceId: String, dpId: Int?): Int {
        val schemaExt = getSchemaExtMap(deviceId)
        val ext = schemaExt[dpId]
        var type = 0
        if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type)) {
            type = 2
        } else if (TextUtils.equals(ext?.inputType, DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type)) {
            type = 3
        }
        return type
    }

    /**
     * Builds a new map on every call by parsing the device's schemaExt JSON array again. When two
     * entries share an id, the later one replaces the earlier.
     */
    fun getSchemaExtMap(devId: String): MutableMap<Int?, SchemaExt> {
        val map = mutableMapOf<Int?, SchemaExt>()
        val deviceBean = getDeviceBean(devId)
        deviceBean?.let { deviceBean ->
            if (!TextUtils.isEmpty(deviceBean.schemaExt)) {
                val list = JSON.parseArray(deviceBean.schemaExt, SchemaExt::class.java)
                list?.forEach { ext -> map[ext.id] = ext }
            }
        }
        return map
    }

    /**
     * Returns true only when the device is found and isOnline is false. A null id, an unknown
     * device or a null isOnline all count as not offline.
     */
    fun isDeviceOffline(deviceId: String?): Boolean {
        if (deviceId != null) {
            val deviceBean = getDeviceBean(deviceId)
            if (deviceBean != null) {
                deviceBean.isOnline?.let {
                    return !it
                }
            }
        }
        return false
    }

    @JvmOverloads
    fun launchPanel(
        activity: Activity,
        deviceId: String,
        infraredUi: IrPanelExtBean? = null,
        action: SceneAction? = null,
        index: Int? = null,
        bizType: Int? = null
    ) {
        // Nothing happens for an unknown device. Inside apply, productVer and productId are the
        // device's own fields.
        getDeviceBean(deviceId)?.apply {
            // The infrared ext path is taken only without an action; its bundle carries just
            // internalBiz and bizType, with no action extras.
            if (action == null && infraredUi != null) {
                val bundle = Bundle()
                bundle.putBoolean("internalBiz", true)
                if (null != bizType) {
                    bundle.putInt("bizType", bizType)
                }
                L.i("launchPanel", "infrared product panel info from deviceExt.")
                panelService?.goPanel(activity, deviceId, PanelUiBean().apply {
                    uiInfo = infraredUi.uiInfo
                    pid = infraredUi.pid
                    i18nTime = infraredUi.i18nTime
                    pidVer = productVer
                }, bundle, null, false)
            } else if (action != null) {
                // This checks i18nTime as launchPanelInternal does, so an action with i18nTime 0
                // goes on to use the product panel info.
                if (action.i18nTime != 0L && action.androidUiInfo != null && action.pid != null) {
                    launchPanelInternal(activity, deviceId, productVer, null, action, index, bizType)
                } else {
                    // When no cached product panel info exists, it is fetched asynchronously with
                    // the device's productId and productVer. If deviceService is null, neither the
                    // lookup nor the fetch happens and no panel opens.
                    val productPanelInfoBean = deviceService?.getDeviceProductPanelInfoBean(productId)
                    if (productPanelInfoBean == null) {
                        val deviceProductPanelInfoCallback = object : IThingDataCallback<ProductPanelInfoBean?> {
                            override fun onSuccess(productPanelInfoBean: ProductPanelInfoBean?) {
                                // A null bean here opens no panel, since the action's own info
                                // already failed the check above.
                                launchPanelInternal(activity, deviceId, productVer, productPanelInfoBean, action, index, bizType)
                            }

                            override fun onError(errorCode: String?, errorMessage: String?) {
                                // A failed fetch is only logged, so the user gets no panel and no
                                // message.
                                L.e("launchPanel", "get infrared product panel info failed.")
                            }
                        }
                        deviceService?.getProductPanelInfoBean(productId, productVer, deviceProductPanelInfoCallback)
                    } else {
                        launchPanelInternal(activity, deviceId, productVer, productPanelInfoBean, action, index, bizType)
                    }
                }
            }
        }
    }
}
