package com.calverex.smart.homepage.menu.item

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener

/** The current home's cameras, as the device data holds them: shown while there is one. */
class IPCDataSource : RoleAwareDataSource() {
    private fun cameras(): List<DeviceBean> =
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.getDeviceList().orEmpty().filter {
            ThingIPCSdk.getCameraInstance()?.isIPCDevice(it.devId) == true
        }

    override fun queryVisibility(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        listener?.onVisibilityChecked(cameras().isNotEmpty())
    }

    /** Opens the panel of the home's first camera. */
    fun open(context: Context) {
        val camera = cameras().firstOrNull() ?: return
        context.resolveActivity()?.let { serviceOf<AbsPanelCallerService>()?.goPanel(it, camera) }
    }
}

/** The health center's entrance, as its service checks it for the current home. */
class HealthDataSource : RoleAwareDataSource() {
    override fun queryVisibility(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        serviceOf<AbsHealthCenterService>()?.checkEntranceVisible(object : HealthCenterEntranceVisibleChangedListener {
            override fun onVisibilityChanged(isShow: Boolean) {
                listener?.onVisibilityChecked(isShow)
            }
        })
    }

    fun open(activity: Activity) {
        serviceOf<AbsHealthCenterService>()?.gotoHealthCenterView(activity)
    }
}

/** The home page fragment that a service's api is made for. */
private fun Activity.homeFragment(): Fragment? =
    (this as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it.isAdded }

/** The menu's owner as the home page fragment: itself, or its activity's. */
private fun LifecycleOwner.homeFragment(): Fragment? = this as? Fragment ?: (this as? Activity)?.homeFragment()

/** The election gateway's entrance, as its service tells it (the last asker hears each change). */
class GatewayDataSource : RoleAwareDataSource() {
    private var latest: MenuVisibilityListener? = null
    private var registered = false
    private val changes = object : com.tuya.smart.homepage.election.api.VisibilityListener {
        override fun onVisibilityChanged(visibility: Int) {
            latest?.onVisibilityChecked(visibility == View.VISIBLE)
        }
    }

    /** The home page the menu stands on (set by the menu's factory): its api checks the home asked. */
    var owner: LifecycleOwner? = null

    override fun queryVisibility(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        latest = listener
        if (!registered) serviceOf<AbsElectionGatewayService>()?.let { it.addVisibilityListener(changes); registered = true }
        owner?.homeFragment()?.let { serviceOf<AbsElectionGatewayService>()?.createApi(it)?.selectHome(homeId) }
    }

    fun open(activity: Activity) {
        val fragment = activity.homeFragment() ?: return
        serviceOf<AbsElectionGatewayService>()?.createApi(fragment)?.openPanel(activity)
    }
}

/** The energy management's entrance, as its service tells it (the last asker hears each change). */
class EnergyDataSource : RoleAwareDataSource() {
    private var latest: MenuVisibilityListener? = null
    private var registered = false
    private val changes = object : com.tuya.smart.homepage.energy.management.api.VisibilityListener {
        override fun onVisibilityChanged(visibility: Int) {
            latest?.onVisibilityChecked(visibility == View.VISIBLE)
        }
    }

    /** The home page the menu stands on (set by the menu's factory): its api checks the home's entrance. */
    var owner: LifecycleOwner? = null

    override fun queryVisibility(homeId: Long, bundle: Bundle?, listener: MenuVisibilityListener?) {
        latest = listener
        if (!registered) serviceOf<AbsEnergyManagementService>()?.let { it.addVisibilityListener(changes); registered = true }
        owner?.homeFragment()?.let { serviceOf<AbsEnergyManagementService>()?.createApi(it)?.requestEntrance(homeId, null) }
    }

    fun open(activity: Activity) {
        val fragment = activity.homeFragment() ?: return
        serviceOf<AbsEnergyManagementService>()?.createApi(fragment)?.openPanel(activity)
    }
}
