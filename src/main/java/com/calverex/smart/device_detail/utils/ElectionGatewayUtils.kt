/*
 * Chooses where to send the user for gateway election. Devices from the device data service are
 * sorted by homeDisplayOrder, highest first, and their count decides between doing nothing,
 * opening the single device's panel, or starting ElectionGatewayActivity. getSortedDevices takes
 * the whole device list with no filtering.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.panel.base.activity.ElectionGatewayActivity
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

object ElectionGatewayUtils {

    private val homeDisplayOrderComparator =
        Comparator { o1: DeviceBean, o2: DeviceBean ->
            compareHomeDisplayOrder(o1, o2)
        }

    /**
     * Sorts in descending order: lhs order 5 against rhs 3 gives -1, so the larger order comes
     * first.
     */
    private fun compareHomeDisplayOrder(lhs: DeviceBean, rhs: DeviceBean): Int {
        return if (rhs.homeDisplayOrder > lhs.homeDisplayOrder) {
            1
        } else if (rhs.homeDisplayOrder == lhs.homeDisplayOrder) {
            0
        } else {
            -1
        }
    }

    fun getSortedDevices(): List<DeviceBean> {
        val deviceDataService = getService(AbsDeviceDataService::class)
        val deviceDataApi = deviceDataService?.getDeviceDataApi()
        var list = deviceDataApi?.getDeviceList()
        // Any missing service, API or list yields an empty list, which openElectionGateway treats
        // as nothing to do.
        if (deviceDataService == null || deviceDataApi == null || list == null) {
            list = ArrayList()
        }
        Collections.sort(list, homeDisplayOrderComparator)
        return list
    }

    fun goToGatewayPanel(activity: Activity, bean: DeviceBean?) {
        if (bean == null) {
            return
        }
        val service =
            MicroContext.getServiceManager().find(AbsPanelCallerService::class.java.name) as
                    AbsPanelCallerService?
        val bundle = Bundle()
        // The flag is passed to the panel caller along with the device; nothing opens if that
        // service is absent.
        bundle.putBoolean("isGalaxyLinkGatewayShortcut", true)
        service?.goPanel(activity, bean, bundle)
    }

    /**
     * 选举网关，如果只有一个网关，直接跳转到panel。
     * @param context context 如果不是Activity类型，则新建Task。
     */
    fun openElectionGateway(context: Context?) {
        if (context == null) {
            return
        }
        val devices: List<DeviceBean> = getSortedDevices()
        // 没有选举相关的数据，直接返回
        if (devices.isEmpty()) {
            return
        }
        // 如果只有一个网关，则直接跳转到panel。
        if (devices.size == 1) {
            // With a single device and a non-Activity context nothing happens, because
            // goToGatewayPanel needs an Activity.
            if (context is Activity) {
                goToGatewayPanel(context, devices[0])
            }
        } else {
            // 否则跳转到选举页面
            val intent = Intent(context, ElectionGatewayActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
