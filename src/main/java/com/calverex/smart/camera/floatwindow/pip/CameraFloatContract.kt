package com.calverex.smart.camera.floatwindow.pip

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The camera float window's view and model (CameraFloatView, CameraFloatModel), joined by CameraFloatPresenter.
 */
interface CameraFloatContract {

    interface View {
        /** The camera's session reported a status other than connected. */
        fun onConnectError()
    }

    abstract class Model {
        /** Binds the camera's video to the float window's monitor. */
        abstract fun generateCameraView(viewObj: Any?)

        abstract fun getDeviceBean3(): DeviceBean?

        abstract fun getSdkProvider(): Int

        abstract fun destroy()

        abstract fun removeListener()

        abstract fun addListener()
    }
}
