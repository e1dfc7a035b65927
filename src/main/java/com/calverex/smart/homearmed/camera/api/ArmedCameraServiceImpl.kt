/*
 * Supplies the camera view service's page as a new CameraListFragment, and holds the latest
 * fragment made until the service is destroyed.
 */
package com.calverex.smart.homearmed.camera.api

import androidx.fragment.app.Fragment
import com.calverex.smart.homearmed.camera.ui.CameraListFragment
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Camera service impl
 */
@ThingService
class ArmedCameraServiceImpl : AbsCameraViewService() {

    private var cameraListFragment: CameraListFragment? = null

    /**
     * Each call builds a new instance and replaces the one held before.
     */
    override fun createFragment(): Fragment {
        cameraListFragment = CameraListFragment.newInstance()
        return cameraListFragment!!
    }

    override fun onDestroy() {
        cameraListFragment = null
    }
}
