/*
 * Passes device connection and trait changes to two groups of listeners: global ones that hear
 * about every device, and ones registered for a single device id. One lazily created instance
 * holds both collections. Each notify call reaches the global listeners first, then that device's
 * listeners, and only then writes the new state into the local cache manager, so listeners see a
 * change before the cache holds it. Adds, removals and notifications lock the same collection
 * objects, so a list is not changed while it is being dispatched.
 */
package com.calverex.smart.google.home.data.listener

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.GHADeviceStateListener
import com.calverex.smart.google.home.data.cache.GHADeviceLocalCacheManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备状态变化触发器
 *
 * @suppress
 */
class DeviceTraitChangeHelper private constructor() {


    companion object {

        private val TAG = DeviceTraitChangeHelper::class.java.simpleName

        @Volatile
        private var instance: DeviceTraitChangeHelper? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked read skip the lock once the
         * instance exists, and the second check inside the lock stops two threads from each
         * building one.
         */
        fun getInstance(): DeviceTraitChangeHelper {
            instance ?: synchronized(this) {
                instance ?: DeviceTraitChangeHelper().also { instance = it }
            }
            // The instance is non-null here, because either the first check found it or the
            // synchronized block assigned it.
            return instance!!
        }
    }


    /**
     * Adding the same listener twice keeps two entries, and that listener is then called twice per
     * change.
     */
    private val mAllDeviceTraitChangeListener: CopyOnWriteArrayList<GHADeviceStateListener> by lazy { CopyOnWriteArrayList() }

    /**
     * Per-device lists keyed by device id; a key is removed once its list becomes empty through
     * removeDeviceListener.
     */
    private val mDeviceTraitChangeListener: ConcurrentHashMap<String, CopyOnWriteArrayList<GHADeviceStateListener>> by lazy { ConcurrentHashMap() }

    /**
     * add deviceStateListener
     *
     * @param listener
     */
    fun addAllListener(listener: GHADeviceStateListener) {
        synchronized(mAllDeviceTraitChangeListener) {
            mAllDeviceTraitChangeListener.add(listener)
        }
    }

    /**
     * 添加单个设备监听
     *
     * @param deviceId
     * @param listener
     */
    fun addDeviceListener(
        deviceId: String,
        listener: GHADeviceStateListener
    ) {
        synchronized(mDeviceTraitChangeListener) {
            // Reuses the existing list for this id or starts a new one; writing it back only
            // matters in the new case.
            val listeners = (mDeviceTraitChangeListener[deviceId] ?: CopyOnWriteArrayList())
            listeners.add(listener)
            mDeviceTraitChangeListener[deviceId] = listeners
        }
    }


    /**
     * 设备链接状态变化
     *
     * @param deviceId
     * @param isConnected
     */
    fun notifyDeviceConnectStatusChange(deviceId: String, isConnected: Boolean) {
        L.i(
            TAG,
            "notifyDeviceConnectStatusChange :$deviceId,$isConnected"
        )
        synchronized(mAllDeviceTraitChangeListener) {
            // Callbacks run on the caller's thread while the lock is held, so a slow listener also
            // holds up adds and other notifications.
            mAllDeviceTraitChangeListener.forEach {
                it.onConnectStateChange(deviceId, isConnected)
            }
        }
        synchronized(mDeviceTraitChangeListener) {
            // An id with no registered listeners is skipped without error.
            mDeviceTraitChangeListener[deviceId]?.forEach {
                it.onConnectStateChange(deviceId, isConnected)
            }
        }
        /**
         * update the device connect status cache
         */
        GHADeviceLocalCacheManager.getInstance().updateDeviceConnectStatus(deviceId, isConnected)
    }

    /**
     * 设备功能特征变化
     *
     * @param deviceId
     * @param dpCode
     * @param dpValue
     */
    fun notifyDeviceTraitChange(deviceId: String, dpCode: String, dpValue: String) {
        L.i(
            TAG,
            "notifyDeviceTraitChange :$deviceId,$dpCode,$dpValue"
        )
        synchronized(mAllDeviceTraitChangeListener) {
            mAllDeviceTraitChangeListener.forEach {
                it.onDeviceTraitInfoChange(deviceId, dpCode, dpValue)
            }
        }
        synchronized(mDeviceTraitChangeListener) {
            mDeviceTraitChangeListener[deviceId]?.forEach {
                it.onDeviceTraitInfoChange(deviceId, dpCode, dpValue)
            }
        }
        /**
         * update the device trait cache
         */
        GHADeviceLocalCacheManager.getInstance().updateDeviceTraitDp(deviceId, dpCode, dpValue)
    }

    /**
     * remove the device state listener
     *
     * @param deviceId
     * @param listener
     */
    fun removeDeviceListener(deviceId: String, listener: GHADeviceStateListener) {
        synchronized(mDeviceTraitChangeListener) {
            val listeners = mDeviceTraitChangeListener[deviceId]
            listeners?.remove(listener)
            // Dropping the emptied list keeps ids from staying in the map with nothing to call; an
            // unknown id or listener leaves the map unchanged.
            if (listeners?.isEmpty() == true) {
                mDeviceTraitChangeListener.remove(deviceId)
            }
        }
    }

}
