/*
 * Reports camera entry click events through a lazily looked-up event report service. Each method
 * builds a string-keyed map and passes it to sendEntryReportLog. When the service lookup gives
 * null, nothing is sent. Any exception is caught and logged. The single-device path sends only for
 * qualifying devices and adds device and product ids.
 */
package com.calverex.smart.home.adv.api

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService

class ClickTracker {

    /**
     * 点击事件上报
     * @param entry entry 列表所在位置
     */
    fun clickMulitEventData(
        pageType: String,entry: String
    ) {
        try {
            // Multi-preview clicks carry no device fields, only page type, entry and a true
            // multi-preview flag.
            val hashMap = HashMap<String, Any>()
            hashMap["pageType"] = pageType
            hashMap["entry"] = entry
            hashMap["isMultiPrview"] = true

            eventReportService?.sendEntryReportLog(
                hashMap
            )
        } catch (e: Exception) {
            L.e(TAG, "clickMulitEventData error")
        }
    }

    fun clickSingleEventData(
        deviceId: String,
        pageType: String,
        entry: String,
    ) {
        try {
            val deviceBean = ThingOSDevice.getDeviceBean(deviceId)
            // An unknown device id is dropped silently, with nothing sent and nothing logged.
            if (deviceBean == null) {
                return
            }
            if("sp"==deviceBean.productBean?.category){
                // 非虚拟设备且 bizAttribute 第 1 位为 1 时才上报
                if(!deviceBean.isVirtual && ((deviceBean.productBean.bizAttribute shr 1) and 1L).toInt()==1){
                    // Example: bizAttribute 6 (binary 110) gives (6 shr 1) and 1 = 1, so it is
                    // reported, while 5 (binary 101) gives 0 and is skipped.
                    val hashMap = HashMap<String, Any>()
                    hashMap["devId"] = deviceId
                    hashMap["productId"] = deviceBean.productBean.id
                    hashMap["pageType"] = pageType
                    hashMap["entry"] = entry
                    hashMap["isMultiPrview"] = false

                    eventReportService?.sendEntryReportLog(
                        hashMap
                    )
                }

            }
        } catch (e: Exception) {
            L.e(TAG, "clickSaveEventData error")
        }
    }

    companion object {

        /**
         * Resolved on first access and shared by every ClickTracker; both report calls use a safe
         * call, so a null service drops the event.
         */
        val eventReportService: AbsCameraEventReportService? by lazy {
            AbsCameraEventReportService::class.serviceOf()
        }

        const val TAG = "clickTracker"



        /**
         * 首页卡片
         */
        const val ENTRY_HOME_PAGE_ALL_DEVICE = "homepageAllDevices"

        /**
         * 首页卡片
         */
        const val ENTRY_HOME_PAGE_MULTI_CARD = "homepageMultiCard"
        /**
         *首页IPC卡片

         */
        const val ENTRY_HOME_PAGE_IPC_CARD_ITEM = "homepageIPCCardItem"

        /**
         *多预览
         */
        const val PAGE_TYPE_PREVIEW = "preview"
    }
}
