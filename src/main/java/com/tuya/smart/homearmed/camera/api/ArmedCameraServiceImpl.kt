/*
 * Supplies the camera list fragment: each getFragment call stores the result of
 * CameraListFragment.getInstance, and onDestroy drops that stored reference.
 */
package com.tuya.smart.homearmed.camera.api

import androidx.fragment.app.Fragment
import com.tuya.smart.homearmed.camera.ui.CameraListFragment

class ArmedCameraServiceImpl : AbsCameraViewService() {

    private var cameraListFragment: CameraListFragment? = null

    override fun onDestroy() {
        cameraListFragment = null
    }

    override fun getFragment(): Fragment {
        cameraListFragment = CameraListFragment.getInstance()
        return cameraListFragment!!
    }

}
