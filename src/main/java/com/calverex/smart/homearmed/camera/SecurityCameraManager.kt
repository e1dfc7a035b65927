package com.calverex.smart.homearmed.camera

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.homearmed.camera.proxy.bean.DeviceWrapperBean
import com.calverex.smart.homearmed.camera.ui.SecurityCameraView
import unnamed.DeviceManager
import unnamed.ServiceStatusHub

/**
 * The home security page's camera block (SecurityCameraListServiceImpl's security view): a
 * [SecurityCameraView] that shows the cameras of the current home.
 */
class SecurityCameraManager(private val context: Activity) {

    private var cameraView: SecurityCameraView? = null

    fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View? {
        val view = SecurityCameraView(context, inflater, container, attachToRoot)
        cameraView = view
        startCameras()
        return view.rootContentView
    }

    /** Shows the current home's cameras, as the home's device list holds them now. */
    fun startCameras() {
        cameraView?.setDevices(DeviceManager.getDevices(ServiceStatusHub.getHome()).map { DeviceWrapperBean(deviceBean = it) })
    }

    fun onDestroy() {
        cameraView = null
    }
}
