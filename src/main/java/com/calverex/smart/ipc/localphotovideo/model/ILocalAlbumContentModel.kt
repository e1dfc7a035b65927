/*
 * Declares what the album content presenter forwards to its model: loading an item's original into
 * a Drawee view, deleting a file, cancelling a download, handing out the camera's P2P handle, and
 * playing, pausing, resuming and stopping an album file on the camera, with onDestroy at the end.
 */
package com.calverex.smart.ipc.localphotovideo.model

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** The album content page's model: one camera album's files, shown, deleted and played. */
interface ILocalAlbumContentModel {

    fun loadOriginImg(albumName: String, draweeView: DraweeView<GenericDraweeHierarchy>?, bean: MediaContentBean)

    fun deleteFile(mediaBean: LocalAlbumBean)

    fun cancelDownload()

    /**
     * Non-null here, while IAlbumContentPresenter exposes the same camera as nullable.
     */
    fun getP2PCamera(): IFenriRaCameraP2P<Any>

    fun isVideoFileAvailable(bean: MediaContentBean?): Boolean

    fun startPlayAlbumFile(
        bean: MediaContentBean,
        callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    )

    fun pausePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun resumePlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPlayAlbumFile(callBack: OperationDelegateCallBack)

    fun stopPreview(callBack: OperationDelegateCallBack)

    fun onDestroy()
}
