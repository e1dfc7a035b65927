/*
 * Process-wide hub that fans mapper callbacks out to registered listeners. Mappers are given
 * deviceListenerProxy or groupListenerProxy, and each callback on a proxy is forwarded to every
 * listener in the matching list. Each list is locked on itself for both registration and dispatch,
 * so listener callbacks run while that lock is held.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object MapperListenerManager {

    /**
     * Created on first access, which happens at the first registration or the first dispatch.
     */
    private val deviceMapperListeners by lazy { mutableListOf<OnDataMapperListener<DeviceBean>>() }

    private val deviceListener = object : OnDataMapperListener<DeviceBean> {
        override fun onDataMapped(
            mapper: IDeviceMapper<DeviceBean>,
            data: DeviceBean
        ) {
            synchronized(deviceMapperListeners) {
                // Iterating a copy lets a listener call addDeviceListener or removeDeviceListener
                // from inside its callback on the same thread, since the lock is reentrant,
                // without changing the list being looped over.
                for (listener in deviceMapperListeners.toList()) {
                    listener.onDataMapped(mapper, data)
                }
            }
        }

        override fun onMappingStart() {
            synchronized(deviceMapperListeners) {
                for (listener in deviceMapperListeners.toList()) {
                    listener.onMappingStart()
                }
            }
        }

        override fun onMappingEnd() {
            synchronized(deviceMapperListeners) {
                for (listener in deviceMapperListeners.toList()) {
                    listener.onMappingEnd()
                }
            }
        }
    }

    private val groupMapperListeners by lazy { mutableListOf<OnDataMapperListener<GroupBean>>() }

    private val groupListener = object : OnDataMapperListener<GroupBean> {
        override fun onDataMapped(
            mapper: IDeviceMapper<GroupBean>,
            data: GroupBean
        ) {
            synchronized(groupMapperListeners) {
                // Forwards to each group listener in registration order while holding the list's
                // lock.
                for (listener in groupMapperListeners) {
                    listener.onDataMapped(mapper, data)
                }
            }
        }

        override fun onMappingStart() {
            synchronized(groupMapperListeners) {
                for (listener in groupMapperListeners) {
                    listener.onMappingStart()
                }
            }
        }

        override fun onMappingEnd() {
            synchronized(groupMapperListeners) {
                for (listener in groupMapperListeners) {
                    listener.onMappingEnd()
                }
            }
        }
    }

    fun addDeviceListener(listener: OnDataMapperListener<DeviceBean>) {
        synchronized(deviceMapperListeners) {
            // The contains check uses equals, so registering the same listener twice keeps a
            // single entry and it is notified once.
            if (!deviceMapperListeners.contains(listener)) {
                deviceMapperListeners.add(listener)
            }
        }
    }

    fun removeDeviceListener(listener: OnDataMapperListener<DeviceBean>) {
        synchronized(deviceMapperListeners) {
            // Removing a listener that was never registered leaves the list unchanged.
            deviceMapperListeners.remove(listener)
        }
    }

    /**
     * Always the same instance, so every device mapper shares one dispatch point.
     */
    val deviceListenerProxy: OnDataMapperListener<DeviceBean>
        get() = deviceListener

    val groupListenerProxy: OnDataMapperListener<GroupBean>
        get() = groupListener
}
