package com.tuya.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * Contract of the out-of-bounds detection's area page: the camera's last snapshot and the detection areas drawn
 * over it.
 */
class CameraOutOffBoundsSetContract {

    interface View {
        fun showSnapshot(bitmap: Bitmap?)

        fun showDetectionAreas(detectionAreas: MutableList<CameraPolygonDetectionAreaBean>)
    }
}
