package com.calverex.smart.device.list.data

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.listener.IDeviceDataListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The device data service tells its listeners when the home's data is ready, under whichever of
 * the callback's names each listener uses (the home menu's onDataReady, the home page's
 * onDeviceDataReady, the scene tab's listener).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceListDataServiceTest {

    @Test
    fun aRefreshTellsEachListenerUnderTheNameItUses() {
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication())
        val service = MicroServiceManager.getInstance()
            .getService<AbsDeviceDataService>(AbsDeviceDataService::class.java.name)
        assertTrue(service is DeviceListDataService)
        val heard = ArrayList<String>()
        service.registerDataReadyCallback(object : OnDeviceDataReadyCallback {
            override fun onDataReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
                heard.add("menu ${devices.size}")
            }
        })
        service.registerDataReadyCallback(object : OnDeviceDataReadyCallback {
            override fun onDeviceDataReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
                heard.add("home ${groups.size}")
            }
        })
        service.addDeviceDataListener(object : IDeviceDataListener {
            override fun onDeviceDataReady() {
                heard.add("scene")
            }
        })

        // With no current home the data is ready at once; with one, once the home's detail (or,
        // failing that, what the home SDK holds) has come.
        service.deviceDataApi.refresh()
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            if (heard.size == 3) break
            Thread.sleep(20)
        }

        assertEquals(3, heard.size)
        assertTrue(heard[0].startsWith("menu "))
        assertTrue(heard[1].startsWith("home "))
        assertEquals("scene", heard[2])
        assertTrue(service.deviceDataApi.isReady)
    }
}
