/*
 * Answers whether the device list has reached a device limit. On construction it subscribes to the
 * "device_limit" block, which keeps a global cap in maxCount. It re-requests that block whenever
 * "home_family" emits, and it triggers one initial "get". getData counts the entries in the UI
 * data container that pass ConfigUtil.isDeviceId and are not shared. It compares that count with a
 * per-family limit from PersonalService when one applies, and otherwise with maxCount.
 */
package com.calverex.smart.device.list.initializer

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.personalcenter.api.PersonalService

class DeviceMaxDataRepository(
    private val dataContainer: IDeviceUIDataContainer,
    private val lifecycleOwner: LifecycleOwner
):SimpleLifecycleWrapper(), IMinorDataCache<DeviceReachMaxNum>{
    /**
     * Fallback cap used until the "device_limit" block delivers a value, and whenever no
     * per-family limit above 1 is found.
     */
    private var maxCount = 200

    private val observerLazy: Lazy<Observer<Int>> = lazy {
        Observer<Int> { data ->
            maxCount = data
            logInfo("DeviceMaxData get :$maxCount")
        }
    }

    private val observer: Observer<Int>
        get() = observerLazy.value

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            observeBlock("device_limit", lifecycleOwner, observer)
            // re-request the device limit whenever the family changes
            observeBlock("home_family",lifecycleOwner,Observer<Long>{
                this.refreshBlock("device_limit")
            })
            // Starts the first fetch; the result arrives later through observer and overwrites
            // maxCount.
            executeBlock("device_limit", Bundle().apply { putString("action", "get") })
        }
    }

    override fun getData(id: Any): DeviceReachMaxNum {
        val map = dataContainer.getMap()
        // The !! throws if the container holds a null value, and shared devices are left out of
        // the count.
        val validDevices = map.filterValues { ConfigUtil.isDeviceId(it!!.getId()) && !it!!.isShared }
        val nowDevSize = validDevices.size
        var familyMaxDevice: Long = 0
        logInfo("DeviceReachMaxNum getDataById  $id, nowDevSize:$nowDevSize")
        // Per-family limits are checked only when id is a non-empty String; any other id goes
        // straight to the global cap.
        if (id is String && !TextUtils.isEmpty(id)) {
            try {
                val ps = serviceOf<PersonalService>()
                val stringlimit = ps?.getFamilyMaxDeviceMap()?.get(id)
                // A missing entry becomes 0, and a non-numeric value throws NumberFormatException,
                // which the catch logs before falling back to maxCount.
                familyMaxDevice = stringlimit?.toLong() ?: 0
                logInfo("DeviceReachMaxNum familyMaxDevice:$familyMaxDevice")
                // Limits of 0 or 1 are ignored; for example, a limit of 50 gives YES with 50
                // counted devices and NO with 49.
                if (familyMaxDevice > 1) {
                    return if (nowDevSize >= familyMaxDevice) {
                        DeviceReachMaxNum.YES
                    } else {
                        DeviceReachMaxNum.NO
                    }
                }
            } catch (e: Exception) {
                e.message?.apply {
                    logInfo(this)
                }
            }
        }
        // With the default cap of 200, 200 counted devices give YES and 199 give NO.
        if (nowDevSize >= maxCount) {
            return DeviceReachMaxNum.YES
        }
        return DeviceReachMaxNum.NO
    }
}
