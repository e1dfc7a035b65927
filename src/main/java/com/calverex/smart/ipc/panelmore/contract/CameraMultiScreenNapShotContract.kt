package com.calverex.smart.ipc.panelmore.contract

import android.graphics.Bitmap

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * Contract for the multi-screen snapshot screen; its model declares no members.
 */
class CameraMultiScreenNapShotContract {

    /**
     * The snapshot pages implement it under other names than the first members (the privacy zone page:
     * showNapShot, showAreas, setAreaControlsVisible; the detection areas page: showSnapshot,
     * updateAreaList, setEditButtonsVisible; both notifyDataSetChanged); a member that a page does not
     * implement does nothing there.
     */
    interface View {
        fun showProgress() {}
        fun showSnapshot(bitmap: Bitmap?) {}
        /**
         * The polygon areas are passed as a mutable list.
         */
        fun showPolygonAreas(polygonAreas: MutableList<CameraPolygonDetectionAreaBean>) {}
        fun setSnapshotEnabled(enabled: Boolean) {}
        fun finish()
        fun showNapShot(bitmap: Bitmap?) {}
        fun showAreas(items: MutableList<CameraPolygonDetectionAreaBean>) {}
        fun setAreaControlsVisible(isVisible: Boolean) {}
        fun notifyDataSetChanged() {}
        fun updateAreaList(areaList: MutableList<CameraPolygonDetectionAreaBean>) {}
        fun setEditButtonsVisible(isVisible: Boolean) {}
    }

    interface Model
}
