/*
 * Keeps one process-wide instance that, on construction, registers a device listener and sorts the
 * devices of the current relation group into two flags, pro earphone and card device. The flags
 * are computed once, from init, and then read by callers such as RecordQualityAbility. The
 * instance also holds a set of native ability listeners and passes each battery or record-quality
 * report to every registered one.
 */
package com.calverex.smart.earphone.enhance.ability

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo
import com.calverex.smart.earphone.enhance.api.listener.INativeAbilityListener
import com.calverex.smart.earphone.enhance.bean.AudioDeviceCategory
import com.calverex.smart.sdk.bean.DeviceBean

class NativeAbilityManager {
    companion object {
        @Volatile
        private var instance: NativeAbilityManager? = null

        fun getInstance(): NativeAbilityManager {
            // Double-checked locking: the volatile field lets the unlocked first read see a fully
            // built instance, and the second check inside the lock stops two threads from both
            // constructing one.
            return instance ?: synchronized(this) {
                instance ?: NativeAbilityManager().also {
                    instance = it
                }
            }
        }

    }

    private val listenerSet by lazy {
        HashSet<INativeAbilityListener>()
    }

    private val deviceListener = DeviceUpdateListener()
    private var proEarphone = false
    private var cardDevice = false

    init {
        refreshDeviceState()
    }

    /**
     * Returns null when the config key is absent or any step throws; if the parsed value is not a
     * JSON object or lacks product_type, the safe call yields null and toString() turns it into
     * the text null before parse.
     */
    private fun parseCategory(dev: DeviceBean): AudioDeviceCategory? {
        val configMetas = dev.productRefBean.configMetas
        return try {
            configMetas["tyabiw4jrd"]?.let { bizConfig ->
                val productType =
                    (JSON.parse(bizConfig.toString()) as? JSONObject)?.get("product_type").toString()
                AudioDeviceCategory.parse(productType)
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun refreshDeviceState() {
        (MicroServiceManager.getInstance()
            .findService(AbsDeviceService::class.java.name) as AbsDeviceService?)?.registerDeviceServiceListener(
            deviceListener
        )
        // Reset before the lookup, so when the relation cache returns no device list the early
        // return leaves both flags false.
        proEarphone = false
        cardDevice = false
        // Unlike the device-service lookup above, this cast does not tolerate null, so a missing
        // relation service makes construction throw.
        val groupId =
            (MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService).getCurrentRelationId()
        val devices =
            BusinessInjectManager.getInstance().getRelationCache()
                .getDeviceListByGid(groupId) ?: return
        proEarphone = devices.any { parseCategory(it) == AudioDeviceCategory.CATEGORY_PRO_EARPHONE }
        cardDevice = devices
            .any { parseCategory(it) == AudioDeviceCategory.CATEGORY_CARD }
    }

    private fun getListeners(): HashSet<INativeAbilityListener> = listenerSet

    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is notified once per
     * report.
     */
    fun addListener(listener: INativeAbilityListener) {
        getListeners().add(listener)
    }

    fun removeListener(listener: INativeAbilityListener) {
        getListeners().remove(listener)
    }

    fun notifyBatteryInfo(info: PhoneBatteryInfo) {
        getListeners().forEach {
            it.onBatteryInfo(info)
        }
    }

    fun notifyRecordQuality(info: RecordQualityInfo) {
        getListeners().forEach {
            it.onQualityInfo(info)
        }
    }

    fun isProEarphone(): Boolean {
        return proEarphone
    }

    fun isCardDevice(): Boolean {
        return cardDevice
    }
}
