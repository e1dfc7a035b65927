package com.calverex.smart.homearmed.camera.adapter

import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The actions of a camera list card (CameraListViewHolder and its mask), handled by the list that
 * shows the cards (HomeDPCCameraListViewManager).
 */
interface OnItemActionListener {

    /** The card's "enter panel" was tapped. */
    fun onDeviceClick(deviceBean: DeviceBean)

    /** The card's float-play button: the callback tells whether the float window plays. */
    fun onOpenFloatWindow(holder: CameraListViewHolder, callback: AbsCameraFloatWindowService.Callback)

    fun getCameraManager(devId: String): HomeCameraManager?

    fun isPlayingInFloatWindow(holder: CameraListViewHolder): Boolean

    /** A preview began on this device: the others stop. */
    fun onStopOtherCameras(devId: String)

    fun canOpenFloatWindow(holder: CameraListViewHolder): Boolean

    fun onQuickOperaClick(cameraBean: HomeCameraBean?, operaItem: CameraQuickOperaItem)

    /** The card's play button: what plays stops, then this card starts. */
    fun onStartPlayCamera(position: Int, holder: CameraListViewHolder)

    fun onStopPlayCamera()

    /** The card's video is drawn in a multi-camera preview elsewhere; a plain list has none. */
    fun isInMultiPreview(holder: CameraListViewHolder): Boolean = false
}
