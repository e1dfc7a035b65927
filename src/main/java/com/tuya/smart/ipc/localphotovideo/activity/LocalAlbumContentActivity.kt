/*
 * Shows one local album item at a time, either a photo or a video cover, and, for videos, plays
 * the file from the camera's download folder. The adapter and video view call the two listeners
 * built here, which record the current image and video views and ask the lazily created presenter
 * to load the media. The presenter then reports back through the view callbacks, which run
 * playback setup, error display and the progress dialog. The progressView, videoView and imageView
 * fields are shared between those callbacks.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.tuya.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean
import com.tuya.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import java.io.File
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.BaseAlbumContentActivity
import unnamed.ContentState
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.LocalAlbumContentPresenter
import unnamed.StringRes5

class LocalAlbumContentActivity : BaseAlbumContentActivity(), ILocalAlbumContentView {
    private var progressView: CloudProgressView? = null
    private var videoView: LocalAlbumVideoView? = null
    private var imageView: DraweeView<GenericDraweeHierarchy>? = null

    /**
     * Clears the previous video's source and error listener before the base class shows the new
     * item, so an old file or handler does not stay attached to the shared video view.
     */
    override fun showMediaContent(mediaBean: MediaContentBean) {
        videoView?.setVideoURI(null)
        videoView?.setVideoErrorListener(null)
        super.showMediaContent(mediaBean)
    }

    /**
     * Builds a cancelable progress dialog only when none exists, so repeated calls do not stack
     * dialogs; cancelling asks the presenter to stop the download and nulls the field so the next
     * call creates a fresh dialog.
     */
    override fun showDeleteSuccess() {
        if (progressView == null) {
            progressView = CloudProgressView(this)
            progressView?.run {
                isShowCancel(true)
                hideProgressText(true)
                setCancelTxt(getString(StringRes5.action_cancel))
                showDialog()
                setOnCancelListener(object : CloudProgressView.OnCancelListener {
                    override fun onCancel() {
                        presenter.cancelDownload()
                        progressView?.onDestroy()
                        progressView = null
                    }

                })
            }
        }
    }

    /**
     * For ERROR, the image controller is dropped and the item is marked not ready, with the play
     * button hidden but still taking up its space; NORMAL only hides the error view, and every
     * other state is ignored.
     */
    override fun showContentState(state: ContentState) {
        when (state) {
            ContentState.ERROR -> {
                imageView?.controller = null
                ViewUtils.setViewVisible(getErrorView())
                setMediaReady(false)
                setPlayButtonVisibility(View.INVISIBLE)
            }
            ContentState.NORMAL -> {
                ViewUtils.setViewGone(getErrorView())
            }
            else -> {
            }
        }
    }

    override fun showEmptyView() {
        dismissProgress()
    }

    /**
     * Destroys and forgets the dialog; showEmptyView and hideEmptyView both route here.
     */
    override fun dismissProgress() {
        progressView?.onDestroy()
        progressView = null
    }

    override fun showProgress2(percent: Int) {
        progressView?.setProgressWithAnimation(percent, "")
    }

    override fun hideEmptyView() {
        dismissProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // finish() does not return, so when the extra is missing execution still reaches
        // super.onCreate with cameraUuid left empty.
        if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
            cameraUuid = intent.getStringExtra("extra_camera_uuid") ?: ""
        } else {
            AppLogger.logError("LocalAlbumContentActivity", "devId is null")
            finish()
        }
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("album_name")
        if (name != null) {
            albumName = name
        }
    }

    private var albumName = ""

    private var cameraUuid = ""

    /**
     * The presenter is built on first access and captures cameraUuid and albumName at that moment,
     * so both must already be set when anything first reads it.
     */
    private val presenter: LocalAlbumContentPresenter
            by lazy {
                LocalAlbumContentPresenter(this, this, cameraUuid, albumName)
            }

    override fun getContentPresenter(): IAlbumContentPresenter? {
        return presenter
    }

    override fun showLoading() {
        ProgressUtils.showLoading(this)
    }

    override fun onRefreshComplete() {
        showProgress(getString(StringRes5.ipc_cloud_delete))
    }

    /**
     * Reuses an existing dialog if there is one, and shows it full at 100 with the message and no
     * cancel button.
     */
    fun showProgress(message: String) {
        progressView=if(progressView==null){
            CloudProgressView(this)
        }else{
            progressView
        }
        progressView?.run {
            isShowCancel(false)
            setProgressWithAnimation(100, message)
            showDialog()
        }
    }

    /**
     * The download folder and file name are joined with no separator added; any bean that is not a
     * LocalAlbumBean yields an empty path.
     */
    override fun getCurrentMediaPath(): String {
        val path = if (getCurrentBean() is LocalAlbumBean) {
            val downloadPath = IPCCameraUtils.getDownloadPath(cameraUuid)
            downloadPath + (getCurrentBean() as LocalAlbumBean).filename
        } else {
            ""
        }
        return path
    }

    override fun createShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener {
        return object : LocalAlbumContentAdapter.ShowPhotoListener {
            /**
             * Remembers the image view for later error handling and marks the item not ready until
             * the presenter has loaded it; other bean types are ignored.
             */
            override fun onShowPhoto(ig: DraweeView<GenericDraweeHierarchy>, bean: MediaContentBean?) {
                if (bean is LocalAlbumBean) {
                    setMediaReady(false)
                    imageView = ig
                    presenter.loadMedia(ig, bean)
                }
            }
        }
    }

    override fun createShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener {
        return object : LocalAlbumVideoView.ShowVideoCoverListener {
            /**
             * Also stores the video view, which showSaveFailed and showMediaContent later use to
             * set or clear the playback source.
             */
            override fun onShowCover(ig: DraweeView<GenericDraweeHierarchy>, bean: MediaContentBean?, videoView: LocalAlbumVideoView) {
                if (bean is LocalAlbumBean) {
                    setMediaReady(false)
                    this@LocalAlbumContentActivity.videoView = videoView
                    this@LocalAlbumContentActivity.imageView = ig
                    presenter.loadMedia(ig, bean)
                }
            }
        }
    }

    /**
     * Marks the item ready. A video is given its local file as its source and an error handler,
     * while a photo has any leftover video source cleared. Exceptions are logged rather than
     * thrown.
     */
    override fun showSaveFailed() {
        try {
            setMediaReady(true)
            if (getCurrentBean() is LocalAlbumBean) {
                val item = getCurrentBean() as LocalAlbumBean
                if (item.isVideo) {
                    // play the video from its local download path
                    val path = IPCCameraUtils.getDownloadPath(cameraUuid) + item.filename
                    val localPath = Uri.fromFile(File(path))
                    videoView?.setVideoURI(localPath)
                    videoView?.setVideoErrorListener(object : MediaPlayer.OnErrorListener {
                        override fun onError(mediaPlayer: MediaPlayer?, i: Int, i1: Int): Boolean {
                            AppLogger.logError("LocalAlbumContentActivity", "video error: $i $i1")
                            // An I/O, malformed or unsupported media error clears the source and
                            // shows the error view; returning true marks every error handled.
                            if (MediaPlayer.MEDIA_ERROR_IO == i1 || MediaPlayer.MEDIA_ERROR_MALFORMED == i1
                                || MediaPlayer.MEDIA_ERROR_UNSUPPORTED == i1) {
                                videoView?.setVideoURI(null)
                                showContentState(ContentState.ERROR)
                            }
                            return true
                        }
                    })
                    // The play button is shown only once a source has been attached.
                    setPlayButtonVisibility(View.VISIBLE)
                }else{
                    videoView?.setVideoURI(null)
                    videoView?.setVideoErrorListener(null)
                }
            }
        } catch (e: Exception) {
            AppLogger.logException("LocalAlbumContentActivity", e.toString())
        }

    }

    override fun hideLoading() {
        ProgressUtils.hideLoading()
    }

    companion object

}
