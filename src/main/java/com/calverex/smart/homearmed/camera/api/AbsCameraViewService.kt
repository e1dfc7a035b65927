package com.calverex.smart.homearmed.camera.api

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/**
 * The camera part's view of the home's cameras for other pages (the SOS page's camera slot): each
 * createFragment is a new fragment; ArmedCameraServiceImpl is the one registered.
 */
abstract class AbsCameraViewService : MicroService() {
    abstract fun createFragment(): Fragment
}
