package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import io.reactivex.ObservableEmitter

/**
 * A model of one album on a camera (its SD card): the camera's P2P connection, made before each
 * call to the device, and the album's files deleted on it.
 */
abstract class AbsLocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    protected val devId: String,
    private val albumName: String
) : BaseModel(ctx, handler), DeviceLocalAlbumTools.AlbumCallback {

    @JvmField
    protected val mFenriRaCamera: IFenriRaCameraP2P<Any> =
        ThingIPCSdk.getCameraInstance()!!.createCameraP2P<IFenriRaCameraP2P<Any>>(devId)

    fun getAlbumName(): String = albumName

    /** Answers at once when the camera is connected, else connects it first. */
    protected fun connectDevice(result: (isSuccess: Boolean, errCode: Int) -> Unit) {
        if (mFenriRaCamera.isConnecting()) {
            result(true, 0)
            return
        }
        mFenriRaCamera.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) = result(true, 0)

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = result(false, errCode)
        })
    }

    /** Deletes the files from the camera's album; [onDeleted] runs once the camera has done so. */
    protected fun deleteDeviceFiles(names: List<String>, onDeleted: () -> Unit) {
        connectDevice { isSuccess, _ ->
            if (!isSuccess) return@connectDevice
            val json = JSON.toJSONString(DownloadAlbumFiledBean2(names))
            mFenriRaCamera.deleteAlbumFile(albumName, json, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) = onDeleted()

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            }, null)
        }
    }

    /** The end of a file's download: the original is saved (result 0) or the load fails. */
    protected inner class DownloadResultCallBack(
        private val name: String,
        private val callback: LoadOriginImgCallback?,
        private val emitter: ObservableEmitter<Boolean>
    ) : FileDownloadFinishCallBack {
        override fun onFinished(fileId: Int, result: Int, filePath: String?, frameCount: Int, duration: Int, userContext: Any?) {
            if (emitter.isDisposed) return
            if (result == 0) {
                callback?.onDownloadSuc()
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                callback?.onFailed(result.toString())
                emitter.onError(Throwable("download $name failed: $result"))
            }
        }
    }
}
