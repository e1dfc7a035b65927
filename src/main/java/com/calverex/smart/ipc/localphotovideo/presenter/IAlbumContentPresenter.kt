package com.calverex.smart.ipc.localphotovideo.presenter

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/**
 * The album content page's presenter as its item views use it: the camera whose album is shown,
 * whether a video plays from the camera (its P2P view) or from the phone, and the playback of an
 * album file on the camera.
 */
interface IAlbumContentPresenter {

    val p2PCamera: IFenriRaCameraP2P<Any>?

    fun getDevId(): String?

    fun useCameraView(): Boolean

    fun isMediaLoaded(mediaBean: MediaContentBean?): Boolean

    fun startPlayAlbumFile(
        mediaBean: MediaContentBean,
        callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    )

    fun pausePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun resumePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPreview(callBack: OperationDelegateCallBack)
}
