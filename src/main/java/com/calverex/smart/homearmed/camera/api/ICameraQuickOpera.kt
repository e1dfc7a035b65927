/*
 * Declares the contract for a camera quick-operation handler. It reports whether it supports a
 * menu item and executes that item for an optional camera, with an optional callback. It also
 * receives events, a handler, item selections, device changes and view detachment.
 */
package com.calverex.smart.homearmed.camera.api

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean

interface ICameraQuickOpera {
    fun isSupported(operaItem: CameraQuickOperaItem) : Boolean
    fun execute(operaItem: CameraQuickOperaItem, cameraBean: HomeCameraBean?, callback: OperationDelegateCallBack?)
    fun onEvent(any: Any)
    fun bindHandler(handler: SafeHandler?)
    fun onItemSelected(operaItem: CameraQuickOperaItem)
    fun onDeviceChanged(devId: String )
    fun onDetachedFromWindow()
    companion object
}
