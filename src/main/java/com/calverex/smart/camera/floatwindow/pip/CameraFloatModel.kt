/*
 * Holds one device's P2P camera for the floating window: construction picks how the camera object
 * is made, and the presenter drives it through listener add and remove, view binding, disconnect
 * and destroy. Video frames arrive through p2pListener and go on to the listener's wider overload.
 * Session status changes are posted to the main thread and handed to callback. The device bean is
 * read once at construction and supplies the SDK provider value.
 */
package com.calverex.smart.camera.floatwindow.pip

import android.os.Handler
import android.os.Looper

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.bean.DeviceBean

import java.nio.ByteBuffer

/**
 * 摄像机小窗口Model
 */
@ThingOptionalApi
class CameraFloatModel(private val devId :String) : CameraFloatContract.Model() {

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set by the presenter; status values reach it on the main thread, and while it is null they
     * are dropped.
     */
    var callback:((Int)->Unit)? = null

    /**
     * Declared before the init block, so it is already set when init calls getSdkProvider().
     */
    private var deviceBean: DeviceBean? = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
    private var cameraP2P : IFenriRaCameraP2P<Any?>?= null
    private val p2pListener:AbsP2pCameraListener = object :AbsP2pCameraListener(){
        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, videoFrameInfo: ThingVideoFrameInfo?, camera: Any?) {
            // Frames without frame info are dropped; otherwise each info field is spread into
            // separate arguments.
            if (videoFrameInfo!=null){
                onReceiveFrameYUVData(sessionId,y,u, v,
                    videoFrameInfo.width, videoFrameInfo.height, videoFrameInfo.frameRate, videoFrameInfo.isKeyFrame,
                    videoFrameInfo.timeStamp, videoFrameInfo.progress, videoFrameInfo.duration, camera)
            }
        }
        override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
            handler.post { callback?.invoke(sessionStatus) }

        }
    }

    init {
        var mCameraP2P: IFenriRaCameraP2P<Any?>?
        val absCameraBizService = MicroContext.a(
             AbsCameraBizService::class.java.name
        ) as AbsCameraBizService?
        mCameraP2P = if (absCameraBizService != null) {
            absCameraBizService.createCameraP2PInside(getSdkProvider(), devId, null)
        } else {
            val mCamera = ThingIPCSdk.getCameraInstance()
            mCamera?.createCameraP2P(devId)
        }
        this.cameraP2P = mCameraP2P
    }

    fun disconnect() {
        cameraP2P?.disconnect(null)
    }

    override fun generateCameraView(viewObj: Any?) {
        cameraP2P?.generateCameraView(viewObj)
    }

    override fun getDeviceBean3(): DeviceBean? {
        return deviceBean
    }

    override fun getSdkProvider():Int{
        return CameraConstant.getSdkProvider(deviceBean)
    }

    override fun destroy() {
        val absCameraBizService = MicroContext.a(
            AbsCameraBizService::class.java.name
        ) as AbsCameraBizService?
        absCameraBizService?.CameraP2PInsideDecrease(devId)
        cameraP2P?.destroyCameraBusiness()
        cameraP2P?.destroyP2P()
    }

    override fun removeListener() {
        cameraP2P?.removeOnP2PCameraListener()
    }

    override fun addListener() {
        cameraP2P?.registerP2PCameraListener(p2pListener)
    }


}
