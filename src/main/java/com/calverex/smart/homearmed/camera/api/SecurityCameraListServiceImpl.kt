/*
 * Implements the security camera list service by delegating to two managers that init creates. A
 * HomeDPCCameraListManager covers the camera list: loading, updating, the list view, resume and
 * pause. A SecurityCameraManager covers the security view and starting cameras. Until init runs,
 * both managers are null, so every delegating method does nothing or returns null. release only
 * drops the references, while onDestroy passes destruction on to whichever managers are still
 * held.
 */
package com.calverex.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.network.Business
import com.calverex.smart.homearmed.camera.HomeDPCCameraListManager
import com.calverex.smart.homearmed.camera.SecurityCameraManager
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class SecurityCameraListServiceImpl : AbsSecurityCameraListService() {

    private var homeDpcManager: HomeDPCCameraListManager? = null
    private var cameraManager: SecurityCameraManager? = null


    override fun init(context: Activity) {
        cameraManager = SecurityCameraManager(context)
        homeDpcManager = HomeDPCCameraListManager(context)
    }

    /**
     * If this runs before onDestroy, the managers' own onDestroy is skipped, because both
     * references are already null.
     */
    override fun release() {
        cameraManager = null
        homeDpcManager = null
    }

    override fun loadCameraList(listener: Business.ResultListener<List<HomeCameraBean>>?) {
        homeDpcManager?.loadDeviceList(listener)
    }

    override fun updateCameraList(list: List<HomeCameraBean>) {
        homeDpcManager?.updateCameraList(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraManager?.onDestroy()
        homeDpcManager?.onDestroy()
    }

    override fun createListView(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToRoot: Boolean,
    ): View? {
        return homeDpcManager?.createView(inflater, container, attachToRoot)
    }

    override fun resumeList() {
        homeDpcManager?.onResume()
    }

    override fun pauseList() {
        homeDpcManager?.onPause()
    }

    override fun createSecurityView(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToRoot: Boolean,
    ): View? {
        return cameraManager?.createView(inflater, container, attachToRoot)
    }

    override fun startCameras() {
        cameraManager?.startCameras()
    }

}
