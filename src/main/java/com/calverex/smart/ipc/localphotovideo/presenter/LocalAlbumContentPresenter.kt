/*
 * Sits between AbsAlbumContentActivity and LocalAlbumContentModel. Calls from the page and its
 * item views go straight to the model, and the model's results come back as handler messages that
 * handleMessage turns into page calls. Besides the stream flag, the only state it keeps is the set
 * of shown filenames, which isMediaLoaded reads. onDestroy tears down the model before the base
 * presenter.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.ipc.localphotovideo.activity.AbsAlbumContentActivity
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState

/**
 * The album content page's presenter: loads each shown item's original from the camera (or the
 * phone's copy) through [LocalAlbumContentModel] and turns the model's result codes into the page's
 * states (download started, progress, shown, failed).
 */
class LocalAlbumContentPresenter(
    context: Context,
    private val view: AbsAlbumContentActivity,
    private val devId: String,
    private val albumName: String
) : BasePresenter(context), IAlbumContentPresenter {

    /**
     * The model gets the presenter's mHandler; the codes handled in handleMessage are the ones it
     * sends back.
     */
    private val model = LocalAlbumContentModel(context, mHandler, devId, albumName)
    /**
     * Filenames whose original has been shown. It is filled only on MSG_ORIGIN_SHOWN and never
     * cleared, so an item stays loaded for the presenter's life.
     */
    private val loaded = HashSet<String>()
    private var supportStreamDownloading = false

    /** Whether a video plays as a stream from the camera rather than from a downloaded copy. */
    fun setSupportStreamDownloading(support: Boolean) {
        supportStreamDownloading = support
    }

    fun loadMedia(ig: DraweeView<GenericDraweeHierarchy>, media: LocalAlbumBean) {
        model.loadOriginImg(albumName, ig, media)
    }

    fun cancelDownload() = model.cancelDownload()

    fun deleteFile(media: LocalAlbumBean) = model.deleteFile(media)

    override val p2PCamera: IFenriRaCameraP2P<Any>?
        get() = model.getP2PCamera()

    override fun getDevId(): String = devId

    override fun useCameraView(): Boolean = supportStreamDownloading

    /**
     * Null gives false. A photo counts only once its name is in loaded. A video also counts when
     * the model reports its file available, e.g. an unshown "a.mp4" that the model reports
     * available gives true.
     */
    override fun isMediaLoaded(mediaBean: MediaContentBean?): Boolean =
        mediaBean != null && (mediaBean.filename in loaded || (mediaBean.isVideo && model.isVideoFileAvailable(mediaBean)))

    override fun startPlayAlbumFile(
        mediaBean: MediaContentBean,
        callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    ) = model.startPlayAlbumFile(mediaBean, callBack, finishCallBack)

    override fun pausePlayAlbumFile(callBack: OperationDelegateCallBack) = model.pausePlayAlbumFile(callBack)

    override fun resumePlayAlbumFile(callBack: OperationDelegateCallBack) = model.resumePlayAlbumFile(callBack)

    override fun stopPlayAlbumFile(callBack: OperationDelegateCallBack) = model.stopPlayAlbumFile(callBack)

    override fun stopPreview(callBack: OperationDelegateCallBack) = model.stopPreview(callBack)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_DOWNLOAD_START -> view.hideContent()
            // Progress arrives as a Result whose obj is an Int. Any other shape is dropped without
            // a view update.
            MSG_DOWNLOAD_PROGRESS -> ((msg.obj as? Result<*>)?.obj as? Int)?.let { view.updateProgress(it) }
            MSG_DOWNLOAD_SUCCESS -> view.showContent()
            MSG_DOWNLOAD_FAILED -> {
                view.showError()
                view.renderViewState(ContentViewState.ERROR)
            }
            MSG_ORIGIN_SHOWN -> {
                // The name recorded is that of the page's current item when the message is
                // handled. With no current item nothing is added, but the page still returns to
                // NORMAL.
                view.currentMedia?.let { loaded.add(it.filename) }
                view.dismissProgress()
                view.renderViewState(ContentViewState.NORMAL)
                view.showPlaceholder()
            }
            MSG_ORIGIN_NOT_SHOWN -> view.renderViewState(ContentViewState.ERROR)
        }
        // Every message, matched or not, also goes to the base presenter, and its answer is
        // returned.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        model.onDestroy()
        super.onDestroy()
    }

    companion object {
        // The model's result codes.
        private const val MSG_DOWNLOAD_PROGRESS = 100
        private const val MSG_DOWNLOAD_SUCCESS = 101
        private const val MSG_DOWNLOAD_FAILED = 102
        private const val MSG_DOWNLOAD_START = 103
        private const val MSG_ORIGIN_SHOWN = 105
        private const val MSG_ORIGIN_NOT_SHOWN = 106
    }
}
