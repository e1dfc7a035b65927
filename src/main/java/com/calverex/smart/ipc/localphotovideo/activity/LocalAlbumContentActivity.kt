/*
 * Shows a camera's local album items one at a time and drives a progress dialog while media is
 * prepared. The adapter and video views call back through the listeners returned here; these
 * record the current image view and video view and ask the presenter to load the item. The
 * view-interface methods below then react to load state by showing progress, attaching a video
 * source, or showing errors or the empty state. The camera uuid and album name read in onCreate
 * must be set before the lazily built presenter is first used, because it captures them only once.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import java.io.File

class LocalAlbumContentActivity : AbsAlbumContentActivity(), ILocalAlbumContentView {
    private var progreessView: CloudProgressView? = null
    private var localAlbumVideoView: LocalAlbumVideoView? = null
    private var simpleDraweeView: DraweeView<GenericDraweeHierarchy>? = null
    private var cameraUuid: String = ""
    private var albumName: String = ""
    /**
     * The presenter is built on first access with whatever cameraUuid and albumName hold at that
     * moment, and it does not see later changes to those fields.
     */
    private val presenter by lazy {
        LocalAlbumContentPresenter(
            this,
            this,
            cameraUuid,
            albumName
        )
    }

    override fun getAlbumPresenter(): IAlbumContentPresenter {
        return presenter
    }

    /**
     * Keeping the video view lets showPlaceholder and showMediaContent attach or clear its source
     * later. Items that are not LocalAlbumBean are ignored.
     */
    override fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener {
        return object : LocalAlbumVideoView.ShowVideoCoverListener {
            override fun onShowCover(
                ig: DraweeView<GenericDraweeHierarchy>,
                mediaBean: MediaContentBean?,
                videoView: LocalAlbumVideoView
            ) {
                mediaBean?.let { media ->
                    if (media is LocalAlbumBean) {
                        // The item is marked as not loaded before loading starts, so the loaded
                        // flag becomes true only when showPlaceholder or the video-load callback
                        // sets it.
                        setMediaLoaded(false)
                        this@LocalAlbumContentActivity.localAlbumVideoView = videoView
                        simpleDraweeView = ig
                        presenter.loadMedia(ig, media)
                    }
                }
            }
        }
    }

    override fun getVideoLoadListener(): LocalAlbumCameraView.VideoLoadListener {
        return object : LocalAlbumCameraView.VideoLoadListener {
            override fun onVideoLoad(loadSuccess: Boolean?, mediaBean: MediaContentBean?) {
                // A null outcome leaves the loaded flag as it is.
                loadSuccess?.let { setMediaLoaded(it) }
            }
        }
    }

    override fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener {
        return object : LocalAlbumContentAdapter.ShowPhotoListener {
            override fun onShowPhoto(
                ig: DraweeView<GenericDraweeHierarchy>,
                mediaBean: MediaContentBean?
            ) {
                mediaBean?.let { media ->
                    if (media is LocalAlbumBean) {
                        setMediaLoaded(false)
                        simpleDraweeView = ig
                        presenter.loadMedia(ig, media)
                    }
                }
            }
        }
    }

    override fun showMediaContent(mediaBean: MediaContentBean) {
        // Clears the video source and error listener of the previous item before switching, so
        // neither carries over to the next item.
        localAlbumVideoView?.setVideoURI(null)
        localAlbumVideoView?.setVideoErrorListener(null as? MediaPlayer.OnErrorListener)
        super.showMediaContent(mediaBean)
    }

    private fun showProgress(content: String) {
        // Reuses a single dialog and creates it only when needed. It jumps straight to 100 with
        // the given text and shows no cancel button.
        if (progreessView == null) progreessView = CloudProgressView(this)
        progreessView?.isShowCancel(false)
        progreessView?.setProgressWithAnimation(100, content)
        progreessView?.showDialog()
    }

    /**
     * Destroying the dialog and setting the field to null lets hideContent create a fresh,
     * cancellable dialog the next time.
     */
    override fun dismissProgress() {
        progreessView?.onDestroy()
        progreessView = null
    }

    private fun onCancelProgress() {
        presenter.cancelDownload()
        dismissProgress()
    }

    override fun showLoading() {
        CameraDialogUtil.d().showLoading(this, "", true)
    }

    override fun hideLoading() {
        CameraDialogUtil.d().dismissLoading()
    }

    override fun hideContent() {
        // A new dialog is built only when none exists. If the non-cancellable one from
        // showProgress is still open, it stays as it is, with no cancel button.
        if (progreessView == null) {
            progreessView = CloudProgressView(this)
            progreessView?.isShowCancel(true)
            progreessView?.hideProgressText(true)
            progreessView?.setCancelTxt(getString(R.string.cancel_text))
            progreessView?.showDialog()
            // Cancelling first stops the presenter's download and then tears the dialog down.
            progreessView?.setOnCancelListener { onCancelProgress() }
        }
    }

    override fun showContent() {
        showProgress(getString(R.string.progress_message))
    }

    override fun showError() {
        dismissProgress()
    }

    override fun showEmpty() {
        dismissProgress()
    }

    override fun updateProgress(progress: Int) {
        progreessView?.setProgressWithAnimation(progress, "")
    }

    override fun getFilePath(): String {
        val content = currentMedia as? LocalAlbumBean
        if (content != null) {
            // The path is this camera's album directory followed by the item's filename. Items
            // that are not local album entries give an empty string.
            return IPCCameraUtils.getAlbumPath(cameraUuid) + content.filename
        }
        return ""
    }

    override fun showPlaceholder() {
        try {
            // The item counts as loaded before any video source is set, and any exception inside
            // this block is only logged.
            setMediaLoaded(true)
            val localAlbumBean = currentMedia as? LocalAlbumBean
            if (localAlbumBean != null) {
                if (localAlbumBean.isVideo) {
                    val filepath = IPCCameraUtils.getAlbumPath(cameraUuid) + localAlbumBean.filename
                    val file = File(filepath)
                    localAlbumVideoView?.setVideoURI(Uri.fromFile(file))
                    // The listener returns true for every error, which marks it as handled. Only
                    // an extra of -1004 clears the source and switches to the error state.
                    localAlbumVideoView?.setVideoErrorListener(MediaPlayer.OnErrorListener { _, what, extra ->
                        L.c(
                            "LocalAlbumContentActivity",
                            "video error: $what $extra"
                        )
                        if (extra == -1004) {
                            localAlbumVideoView?.setVideoURI(null)
                            renderViewState(ContentViewState.ERROR)
                        }
                        true
                    })
                    setPlayButtonVisibility(0)

                } else {
                    // A photo clears any video source and error listener left over from an earlier
                    // video.
                    localAlbumVideoView?.setVideoURI(null)
                    localAlbumVideoView?.setVideoErrorListener(null as? MediaPlayer.OnErrorListener)
                }
            }
        } catch (e: Exception) {
            L.b("LocalAlbumContentActivity", e.toString())
        }
    }

    override fun renderViewState(state: ContentViewState) {
        when (state) {
            ContentViewState.ERROR -> {
                // Drops the image controller and hides the play button, so nothing from the failed
                // item stays on screen.
                simpleDraweeView?.controller = null
                ViewUtils.setViewVisible(getErrorView())
                setMediaLoaded(false)
                setPlayButtonVisibility(4)
            }

            ContentViewState.NORMAL -> {
                ViewUtils.setViewGone(getErrorView())
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without a uuid the activity finishes, but the rest of onCreate still runs with
        // cameraUuid left empty.
        if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
            cameraUuid = intent.getStringExtra("extra_camera_uuid") ?: ""
        } else {
            L.c("LocalAlbumContentActivity", "devId is null")
            finish()
        }
        intent.getStringExtra("album_name")?.let {
            albumName = it

        }
        // If the presenter does not exist yet, touching it here creates it with the uuid and album
        // name assigned just above. The flag defaults to false when the extra is absent.
        presenter.setSupportStreamDownloading(
            intent.getBooleanExtra(
                "album_support_stream_downloading",
                false
            )
        )
        // Base-class setup runs last, after the presenter has been configured.
        super.onCreate(savedInstanceState)
    }

    companion object
}
