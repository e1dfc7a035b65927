/*
 * Connects the floating window view to its camera model, turning the model's session status into
 * an error display and mapping view lifecycle calls to listener registration and teardown.
 */
package com.calverex.smart.camera.floatwindow.pip

import android.content.Context

import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.bean.DeviceBean

class CameraFloatPresenter(context: Context?, view: CameraFloatContract.View, devId: String) : BasePresenter(context) {
    private var view:CameraFloatContract.View?
    private var model:CameraFloatModel ? = CameraFloatModel(devId)

    init {
        this.view = view
        model?.callback = {status ->
            if (status != 0){
                this.view?.onConnectError()
            }
        }
    }

    fun disconnect(){
        model?.disconnect()
    }

    fun generateMonitor(monitor: Any?){
        model?.generateCameraView(monitor)
    }

    fun getDeviceBean():DeviceBean?{
        return model?.getDeviceBean3()
    }


    override fun onDestroy() {
        super.onDestroy()
        model?.destroy()
        // After the model is destroyed, this also clears messages queued on the base presenter's
        // handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun onPause() {
        model?.removeListener()
    }

    fun onResume(){
        model?.addListener()
    }

    companion object

}
