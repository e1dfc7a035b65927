/*
 * Keeps the home page menu entries in step with home switches, device data and device add or
 * remove events by asking the menu service to re-check the visibility of chosen menu keys.
 * onCreate registers a family observer, a device data callback and two named event blocks. Device
 * triggers go through a main-looper Handler, which debounces them by removing any pending message
 * of the same kind and posting a new one 2000 ms later. onDestroy drops the pending messages and
 * unregisters the family observer, and onResume re-checks the security entry each time the owner
 * resumes.
 */
package com.calverex.smart.homepage.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class HomeContainerLifecycleObserver(private val menuService: AbsHomeMenuService) : SimpleLifecycleWrapper() {

    /**
     * The lookup may yield null; the ?. calls then skip registering and unregistering.
     */
    private val familyService by lazy { serviceOf<AbsFamilyService>() }

    /**
     * Built lazily once, so unregister in onDestroy receives the same object that onCreate
     * registered.
     */
    private val observer by lazy {
        return@lazy OnFamilyChangeObserver(::onFamilyChanged)
    }

    // Debounced menu visibility checks, triggered by device data and device count changes
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Device data arrival re-checks the speech entry, while a change in device count
            // re-checks security in its place; energy, gateway and ipc are checked for both.
            when (msg.what) {
                DATA_READY_MSG_TAG -> {
                    menuService.checkMenuVisibility(
                        arrayOf(
                            "home_menu_energy",
                            "home_menu_gateway",
                            "home_menu_ipc",
                            "home_menu_speech"
                        )
                    )
                }
                DEVICE_NUM_CHANGE_TAG -> {
                    menuService.checkMenuVisibility(
                        arrayOf(
                            "home_menu_energy",
                            "home_menu_gateway",
                            "home_menu_ipc",
                            "home_menu_security"
                        )
                    )
                }
            }
        }
    }

   private fun onFamilyChanged(homeId : Long, fromHomeId : String) {
       // A homeId of 0 is ignored, so no menu refresh happens for it.
       if (homeId == 0L) return
       menuService.run {
           refreshMenus()
           refreshMenu()
           // Only this path passes checkAlarm true; the check in onResume sends no bundle.
           checkMenuVisibility(arrayOf("home_menu_security"), Bundle().apply { putBoolean("checkAlarm", true) })
       }
   }

    private fun scheduleRefreshOnDeviceAdd(ignored : Int) {
        handler.run {
            // Worked case: an add at t=0 and another at t=1500 ms leave one check at t=3500 ms.
            // Add and remove share this tag, so a mixed burst also collapses into one check.
            removeMessages(DEVICE_NUM_CHANGE_TAG)
            sendEmptyMessageDelayed(DEVICE_NUM_CHANGE_TAG, 2000L)
        }
    }

    private fun scheduleRefreshOnDeviceRemove(devid : String) {
        handler.run {
            removeMessages(DEVICE_NUM_CHANGE_TAG)
            sendEmptyMessageDelayed(DEVICE_NUM_CHANGE_TAG, 2000L)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        familyService?.registerFamilyChangeObserver(observer)
        serviceOf<AbsDeviceDataService>()?.registerDataReadyCallback(object : OnDeviceDataReadyCallback {
            override fun onDataReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
                // The device and group lists are not read; each callback only restarts the 2000 ms
                // wait.
                handler.run {
                    removeMessages(DATA_READY_MSG_TAG)
                    sendEmptyMessageDelayed(DATA_READY_MSG_TAG, 2000L)
                }
            }
        })
        serviceOf<AbsHomeCommonLogicService>()?.run {
            // Bound method references, observed against the owner passed to onCreate.
            observeBlock("home_device_add", owner, ::scheduleRefreshOnDeviceAdd)
            observeBlock("home_device_remove", owner, ::scheduleRefreshOnDeviceRemove)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clears pending checks, so no menu check runs from this handler after destroy.
        handler.run {
            removeMessages(DATA_READY_MSG_TAG)
            removeMessages(DEVICE_NUM_CHANGE_TAG)
        }
        familyService?.unregisterFamilyChangeObserver(observer)
    }

    override fun onResume(owner: LifecycleOwner) {
        menuService.checkMenuVisibility(arrayOf("home_menu_security"))
    }

    companion object {
        /**
         * These values only need to differ from each other, so that removeMessages clears one kind
         * of trigger without cancelling the other.
         */
        private const val DATA_READY_MSG_TAG = 0
        private const val DEVICE_NUM_CHANGE_TAG = 1
    }

}
