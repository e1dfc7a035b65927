package com.calverex.smart.ipc.panelmore.contract

import android.graphics.Bitmap

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * Contract for the multi-screen snapshot screen; its model declares no members.
 */
class CameraMultiScreenNapShotContract {

    interface View {
        fun showProgress()
        fun showSnapshot(bitmap: Bitmap)
        /**
         * The polygon areas are passed as a mutable list.
         */
        fun showPolygonAreas(polygonAreas: MutableList<CameraPolygonDetectionAreaBean>)
        fun setSnapshotEnabled(enabled: Boolean)
        fun finish()
    }

    interface Model
}
