/*
 * Builds and sends home device-card click and exposure analytics. The public entry points find the
 * item's UI bean by its full uid and derive online and BLE-online flags. They strip the "dev-" or
 * "group-" prefix and hand everything to clickExpose or expose. Those fill a string map and send
 * it with StatUtil.reportPageEvent under the click or exposure event id. exposeTrack delays the
 * exposure report by EXPOSURE_THRESHOLD on a worker-looper handler, and first cancels any report
 * still pending. If a service resolves to null, no bean is found and nothing is reported.
 */
package com.calverex.smart.home.adv.api

import android.os.Handler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.sdk.bean.ProductBean

class ExposureTracker {
    /**
     * Lazily resolved; a null service makes every bean lookup null, so both save methods return
     * without reporting.
     */
    private val deviceDataService: AbsDeviceDataService? by lazy { AbsDeviceDataService::class.serviceOf() }

    private val deviceListService: AbsDeviceListService? by lazy { AbsDeviceListService::class.serviceOf() }
    /**
     * Delayed exposure reports run on the worker looper's thread, not the caller's, and each
     * instance keeps its own queue of pending reports.
     */
    private val handler = Handler(ThreadEnv.workerLooper())
    companion object {
        const val TAG = "ExposureTracker"

        /**
         * 首页设备卡片点击
         */
        @Suppress("SpellCheckingInspection")
        const val EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT = "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G"

        /** 首页设备卡片曝光 */
        @Suppress("SpellCheckingInspection")
        const val EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT = "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9"

        const val EP_HOME_ID = "homeId"
        const val EP_POSITION = "position"
        const val EP_DEV_ID = "devid"
        const val EP_GROUP_ID = "group_id"
        const val EP_PRODUCT_ID = "product_id"
        const val EP_CATEGORY_2 = "category_code_2"
        const val EP_CATEGORY_3 = "category_code_3"
        /**
         * 卡片是否是模拟设备
         */
        const val EP_VIRTUAL_DEVICE = "is_simulation_device"

        /**
         * 列表类型
         */
        const val EP_LIST_TYPE = "list_type"

        /**
         * 房间id
         */
        const val EP_ROOM_ID = "room_id"

        /**
         * 快捷dp数量
         */
        const val EP_QUICK_DP_COUNT = "quick_dp_count"
        const val EP_MODE_TYPE = "mode_type"
        const val EP_DP_ID = "dp_id"
        const val EP_INTERACTION_TYPE = "interaction_type"

        /**
         * 是否离线
         * 1、离线
         * 0、在线
         */
        const val EP_IS_DEV_OFFLINE = "is_offline"

        /**
         * 是否蓝牙离线
         * 1、离线
         * 0、在线
         */
        const val EP_IS_DEV_BLE_OFFLINE = "is_ble_offline"

        const val EP_UI_ID = "uiid"

        // Milliseconds, used as the postDelayed delay in exposeTrack.
        const val EXPOSURE_THRESHOLD = 3000L
    }

    /**
     * Same map as expose, plus dp_id and interaction_type, sent under the click event id; the id
     * goes under group_id for groups and devid otherwise.
     */
    private fun clickExpose(position: Int, id: String, group: Boolean, virtual: Boolean, interactionType: String, listType: String, roomId: Long?, modeType: ModeType, quickDpCount: Int?, dpId: String?, isOnline: Int, isBleOnline: Int, productBean: ProductBean?) {
        val eventParams = HashMap<String, String?>()
        eventParams[EP_HOME_ID] = getRelationId().toString()
        eventParams[EP_POSITION] = position.toString()
        if (group) {
            eventParams[EP_GROUP_ID] = id
        } else {
            eventParams[EP_DEV_ID] = id
        }
        eventParams[EP_VIRTUAL_DEVICE] = if (virtual) "1" else "0"
        eventParams[EP_LIST_TYPE] = listType
        // Null room id, quick dp count or dp id still put the key into the map, with a null value.
        eventParams[EP_ROOM_ID] = roomId?.toString()
        eventParams[EP_MODE_TYPE] = modeType.type
        eventParams[EP_QUICK_DP_COUNT] = quickDpCount?.toString()
        eventParams[EP_DP_ID] = dpId
        eventParams[EP_INTERACTION_TYPE] = interactionType
        // A negative value means unknown and leaves the key out; 0 becomes is_offline "1" and 1
        // becomes "0".
        if (isOnline >= 0) {
            eventParams[EP_IS_DEV_OFFLINE] = if (isOnline == 0) "1" else "0"
        }
        if (isBleOnline >= 0) {
            eventParams[EP_IS_DEV_BLE_OFFLINE] = if (isBleOnline == 0) "1" else "0"
        }
        // With no product bean, the product id, category and ui id keys are all left out.
        if (productBean != null) {
            eventParams[EP_PRODUCT_ID] = productBean.id
            eventParams[EP_CATEGORY_2] = productBean.category
            eventParams[EP_CATEGORY_3] = productBean.categoryCode
            if (productBean.uiInfo != null) {
                eventParams[EP_UI_ID] = productBean.uiInfo.ui
            }
        }
        StatUtil.reportPageEvent(EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT, eventParams)
    }

    /**
     * Exposure counterpart of clickExpose, with no dp id or interaction type; the list type enum
     * is turned into its type string here.
     */
    private fun expose(position: Int, id: String, group: Boolean, virtual: Boolean, listType: ListType, roomId: Long?, modeType: ModeType ,quickDpCount: Int?, isOnline: Int, isBleOnline: Int, productBean: ProductBean?) {
        val eventParams = HashMap<String, String?>()
        eventParams[EP_HOME_ID] = getRelationId().toString()
        eventParams[EP_POSITION] = position.toString()

        if (group) {
            eventParams[EP_GROUP_ID] = id
        } else {
            eventParams[EP_DEV_ID] = id
        }
        eventParams[EP_VIRTUAL_DEVICE] = if (virtual) "1" else "0"
        eventParams[EP_LIST_TYPE] = listType.type
        eventParams[EP_ROOM_ID] = roomId?.toString()
        eventParams[EP_MODE_TYPE] = modeType.type
        eventParams[EP_QUICK_DP_COUNT] = quickDpCount?.toString()
        if (isOnline >= 0) {
            eventParams[EP_IS_DEV_OFFLINE] = if (isOnline == 0) "1" else "0"
        }
        if (isBleOnline >= 0) {
            eventParams[EP_IS_DEV_BLE_OFFLINE] = if (isBleOnline == 0) "1" else "0"
        }
        if (productBean != null) {
            eventParams[EP_PRODUCT_ID] = productBean.id
            eventParams[EP_CATEGORY_2] = productBean.category
            eventParams[EP_CATEGORY_3] = productBean.categoryCode
            if (productBean.uiInfo != null) {
                eventParams[EP_UI_ID] = productBean.uiInfo.ui
            }
        }
        StatUtil.reportPageEvent(EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT, eventParams)
    }

    /**
     * Falls back to 0 when any service or manager in the chain is null, so home id is reported as
     * "0".
     */
    private fun getRelationId(): Long {
        return deviceListService?.deviceListConfig?.relationManager?.getCurrentRelationId() ?: 0L
    }

    /**
     * True only when bleXDeviceStatus is exactly 1; null counts as not activated.
     */
    private fun isBleAndXActivation(bean: HomeItemUIBean): Boolean = bean.bleXDeviceStatus != null && bean.bleXDeviceStatus == 1

    /**
     * && binds tighter than ||, so the item is online if BLE is online and not X-activated, or
     * X-activated and isOnline, or BLE status is INVISIBLE and isOnline.
     */
    private fun isDeviceOnline(data: HomeItemUIBean, isBleAndXActivation: Boolean): Boolean = data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleAndXActivation || isBleAndXActivation && data.isOnline || data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline

    /**
     * "dev-abc" becomes "abc" and "group-12" becomes "12"; any other uid is returned unchanged.
     */
    private fun removeHomePrefix(uid: String): String {
        return when {
            uid.startsWith("dev-") -> {
                uid.substring(4)
            }
            uid.startsWith("group-") -> {
                uid.substring(6)
            }
            else -> {
                uid
            }
        }
    }

    /**
     * The bean is looked up by the full prefixed uid, while deviceId, without its prefix, is what
     * gets reported.
     */
    fun clickSaveEventData(position: Int, uid: String, interactionType: InteractionType, listType: ListType, roomId: Long?, modeType: ModeType, quickDpCount: Int?, dpId: String?) {
        val bean = deviceDataService?.deviceDataApi?.getUIDataContainer()?.map?.get(uid)
        val deviceId = removeHomePrefix(uid)
        if (bean == null) {
            return
        }

        val isOnline = isDeviceOnline(bean, isBleAndXActivation(bean))
        val isOnlineInt = if (isOnline) 1 else 0
        // BLE online gives 1, BLE offline gives 0, and any other status gives -1, so
        // is_ble_offline is left out.
        val isBleOnlineInt = if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1 else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0 else -1

        // A uid with neither prefix reports nothing, even when a bean was found.
        if (uid.startsWith("dev-")) {
            // The virtual flag and product fields come from the device bean, defaulting to false
            // and null when it is missing.
            val deviceBean = deviceDataService?.deviceDataApi?.getDeviceBean(deviceId)
            clickExpose(position,
                    deviceId,
                    bean.isGroup,
                    deviceBean?.isVirtual ?: false,
                    interactionType.type,
                    listType.type,
                    roomId,
                    modeType,
                    quickDpCount,
                    dpId,
                    isOnlineInt,
                    isBleOnlineInt,
                    deviceBean?.productBean)
        } else if (uid.startsWith("group-")) {
            // Groups are always reported as not virtual and carry no product fields.
            clickExpose(position,
                    deviceId,
                    bean.isGroup,
                    false,
                    interactionType.type,
                    listType.type,
                    roomId,
                    modeType,
                    quickDpCount,
                    dpId,
                    isOnlineInt,
                    isBleOnlineInt,
                    null)
        }
    }

    /**
     * Same lookup and flag steps as clickSaveEventData, ending in expose instead of clickExpose.
     */
    fun exposeSaveEventData(position: Int, uid: String, listType: ListType, roomId: Long?, modeType: ModeType, quickDpCount: Int?) {
        val bean = deviceDataService?.deviceDataApi?.getUIDataContainer()?.map?.get(uid)
        val deviceId = removeHomePrefix(uid)
        if (bean == null) {
            return
        }

        val isOnline = isDeviceOnline(bean, isBleAndXActivation(bean))
        val isOnlineInt = if (isOnline) 1 else 0
        val isBleOnlineInt = if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1 else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0 else -1

        if (uid.startsWith("dev-")) {
            val deviceBean = deviceDataService?.deviceDataApi?.getDeviceBean(deviceId)
            expose(position,
                    deviceId,
                    bean.isGroup,
                    deviceBean?.isVirtual ?: false,
                    listType,
                    roomId,
                    modeType,
                    quickDpCount,
                    isOnlineInt,
                    isBleOnlineInt,
                    deviceBean?.productBean)
        } else if (uid.startsWith("group-")) {
            expose(position,
                    deviceId,
                    bean.isGroup,
                    false,
                    listType,
                    roomId,
                    modeType,
                    quickDpCount,
                    isOnlineInt,
                    isBleOnlineInt,
                    null)
        }
    }

    private fun stopTracking() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    fun exposeTrack(position: Int, uid: String, listType: ListType, roomId: Long?, modeType: ModeType, quickDpCount: Int?) {
        // Example: calls at t=0 and t=1000 ms cancel the first report, so only the second is sent,
        // at t=4000 ms.
        stopTracking()
        // 停留超过阈值后才上报曝光
        handler.postDelayed({
            exposeSaveEventData(position, uid, listType, roomId, modeType, quickDpCount)
        }, EXPOSURE_THRESHOLD)
    }
}
