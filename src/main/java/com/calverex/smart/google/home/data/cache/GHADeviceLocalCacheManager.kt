/*
 * Keeps the Google Home device list in memory and mirrors it as JSON in secure preferences under a
 * single key. Reads load the memory list from storage when it is empty. saveDeviceList replaces
 * the list only when it judges the incoming one different, then persists it and notifies the
 * registered listeners. Per-device updates find a device by devId and change it in place while
 * holding the list's lock.
 */
package com.calverex.smart.google.home.data.cache

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.google.home.api.DeviceListChangeListener
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import java.util.concurrent.CopyOnWriteArrayList

class GHADeviceLocalCacheManager {
    private val listeners = CopyOnWriteArrayList<DeviceListChangeListener>()

    private val devices = CopyOnWriteArrayList<GHAHomeDevice>()


    companion object {
        private val DEVICE_CACHE_KEY = "local_gha_device"
        private val TAG = "GHADeviceLocalCacheManager"

        @Volatile
        private var instance: GHADeviceLocalCacheManager ?= null

        // Double-checked locking on the volatile field yields one shared instance.
        fun getInstance(): GHADeviceLocalCacheManager {
            return instance ?: synchronized(this) {
                instance?: GHADeviceLocalCacheManager().also { instance = it }
            }
        }
    }


    private fun getDeviceFromLocal(): List<GHAHomeDevice> {
        val list = JSON.parseArray(ThingSecurityPreferenceGlobalUtil.getString(DEVICE_CACHE_KEY),
            GHAHomeDevice::class.java)
        // Falls back to an empty list when parsing yields null, so callers never get null.
        return list?: mutableListOf()
    }

    private fun saveDeviceToLocal(list: List<GHAHomeDevice>) {
       val str = JSON.toJSONString(list)
        ThingSecurityPreferenceGlobalUtil.set(DEVICE_CACHE_KEY,str)
    }

    fun getDevices(): List<GHAHomeDevice> {
       synchronized(devices) {
          // An empty memory list is treated as not yet loaded, so a list that is truly empty is
          // read from storage again on every call.
          if(devices.isEmpty()) {
             devices.addAll(getDeviceFromLocal())
          }
       }
       // Returns the backing list itself, so later saves and updates are visible through this
       // reference.
       return devices
    }

    fun notifyDeviceListChange(list: List<GHAHomeDevice>){
        synchronized(listeners) {
            listeners.forEach {
                it.onDeviceListChange(list)
            }
        }
    }

    fun addDeviceListChangeListener(listener: DeviceListChangeListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }



    fun saveDeviceList(devs: List<GHAHomeDevice>){
       // The lists differ when their sizes differ, or when sizes match and some cached devId is
       // absent from the incoming list. Example: cached [a,b] against incoming [a,c] differs
       // because b is missing, while [a,b] against [b,a] does not.
       var isDiff = devices.size != devs.size
        if(devices.size == devs.size && devices.isNotEmpty() && devs.isNotEmpty()){
            isDiff = devices.any { cached ->
               devs.none() { incoming ->
                    cached.devId == incoming.devId
                }
            }
        }
        if(isDiff){
            devices.clear()
            devices.addAll(devs)
            //update local
            saveDeviceToLocal(devices)
            notifyDeviceListChange(devices)
        }
    }

    fun updateDeviceConnectStatus(devId: String,isConnect: Boolean) {
        getDevices()
       synchronized(devices) {
           val device: GHAHomeDevice? = devices.firstOrNull { it.devId == devId }

           device?.let {
               it.isConnected = isConnect
           }
       }
    }

    fun updateDeviceTraitDp(devId: String,dpCode: String,dpVal: String) {
        getDevices()
        synchronized(devices) {
            val device: GHAHomeDevice? = devices.firstOrNull {  it.devId == devId }
            device?.let { it ->
                val trait = it.deviceTraits.firstOrNull { it.dpCode == dpCode }
                trait?.let {
                    it.dpValue = dpVal
                }
            }
        }
        // update to local
        saveDeviceToLocal(devices)
    }
}
