/*
 * Plays one local album video from a camera device inside an item view, driving playback through
 * the presenter and drawing frames through the bound camera view. Control flows from the play
 * button, the seek bar and the hosting activity's lifecycle into start, pause, resume and stop
 * requests. Frames flow back through the P2P listener, which posts first-frame and progress
 * updates to the UI. A single playStatus field, mirrored to an optional listener, decides what the
 * play button does. Frames only arrive after presenter is set and registerP2pListener has been
 * called.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.utils.L
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.LocalAlbumContentItemCameraviewBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.uispecs.component.SeekBar
import java.nio.ByteBuffer
import com.calverex.smart.album.R as AlbumR

class LocalAlbumCameraView(
    context: Context,
    attributeSet: AttributeSet?
) :
    ConstraintLayout(context, attributeSet) {

    /**
     * The item being played; null until setData, and most playback methods return without doing
     * anything while it is null.
     */
    private var media: MediaContentBean? = null
    private val binding: LocalAlbumContentItemCameraviewBinding

    /**
     * Holds one of the PLAY_STATE constants and is only changed through setPlayStatus, so the
     * listener sees each change.
     */
    private var playStatus = PLAY_STATE_STOP

    private var autoStart = true

    /**
     * Kept so that a new immersion fade can cancel one still running on the same view.
     */
    private var contentAnimator: ViewPropertyAnimator? = null

    private var playButtonAnimator: ViewPropertyAnimator? = null

    /**
     * Setting the presenter also sets up the video view for its device, so it must be set before
     * playback can show frames.
     */
    var presenter: IAlbumContentPresenter? = null
        set(value) {
            field = value
            initCameraView()
        }

    private var playStatusListener: OnLocalAlbumVideoViewListener? = null

    /**
     * Receives decoded frames for the active session; it only reports to this view after
     * registerP2pListener adds it to the presenter's camera, and onActivityDestroy removes it.
     */
    val p2pCameraListener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        // Runs when a frame flagged as first arrives and switches the UI from loading to playing:
        // controls are re-enabled, the button is hidden and its icon is set to pause for when it
        // is shown again.
        private fun onFirstFrame() {
            setPlayStatus(PLAY_STATE_PLAYING)
            enablePlayOpertaion(true)
            hideError()
            binding.ivLocalCameraPlay.visibility = View.GONE
            setPlayIcon(AlbumR.drawable.album_icon_pause)
        }

        // totalDuration is divided by 1000 to get whole seconds for the bar, while the timestamp
        // is already in seconds; e.g. 65000 and timestamp 12 give max 65, progress 12 and a label
        // from formatTime(12000).
        private fun updateProgress(totalDuration: Long, videoFrameInfo: ThingVideoFrameInfo) {
            binding.sbLocalCamera.max = (totalDuration / 1000).toInt()
            binding.sbLocalCamera.progress = videoFrameInfo.timeStamp.toInt()
            if (videoFrameInfo.isFirstFrame) {
                log("position: $videoFrameInfo duration: $totalDuration")
            }
            binding.tvLocalCameraCurTimer.text =
                DeviceLocalAlbumTools.formatTime(videoFrameInfo.timeStamp * 1000)
        }

        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?,
            camera: Any?
        ) {
            // Frames are ignored while no item is set.
            if (media == null) return
            if (videoFrameInfo == null) {
                log("onReceiveFrameYUVData: videoFrameInfo is null")
                return
            }
            media?.let { media ->
                val duration = media.durationLong
                if (videoFrameInfo.isFirstFrame) {
                    // UI work is posted to the view's message queue instead of being done inside
                    // the frame callback.
                    post { onFirstFrame() }
                }
                // Frames past the item's length in seconds are dropped, and the bar is updated
                // only when the second changes: timestamps 3, 3, 4 post two updates. While the
                // stored value is 0, every frame posts.
                if (videoFrameInfo.timeStamp <= duration / 1000) {
                    if (currentProgressSecond == 0L || currentProgressSecond != videoFrameInfo.timeStamp) {
                        currentProgressSecond = videoFrameInfo.timeStamp
                        post { updateProgress(duration, videoFrameInfo) }
                    }
                }
            }
        }
    }

    /**
     * Last second posted to the seek bar; shared between the frame callback and the posted
     * updates, and not reset by stopPlay or setData.
     */
    var currentProgressSecond: Long = 0L

    /**
     * Ties playback to the hosting activity: pausing stops the file, resuming starts it again from
     * second 0, and destroy unregisters both this observer and the frame listener.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onActivityResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onActivityPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onActivityDestroy()
            }

            else -> {}
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = LocalAlbumContentItemCameraviewBinding.inflate(inflater, this)

        binding.ivLocalCameraPlay.setOnClickListener {
            onPlayButtonClick()
        }
        binding.sbLocalCamera.apply {
            setScrubberColor(-0x1)
            setTrackColor(-0x1)
            setRippleColor(-0x1)
            setThumbColor(-0x1, -0x1)
            setIndicatorPopupEnabled(false)
            // A drag pauses playback, records the chosen second in media.startTime while the
            // finger moves, and restarts from that second on release.
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    this@LocalAlbumCameraView.onStartTrackingTouch()
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        this@LocalAlbumCameraView.onProgressChanged(progress)
                    }
                    // The time label is updated whether or not the change came from the user.
                    binding.tvLocalCameraCurTimer.text =
                        DeviceLocalAlbumTools.formatTime(progress * 1000L)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    this@LocalAlbumCameraView.onStopTrackingTouch()
                }
            })
        }
        // Lifecycle handling only happens when the context is an AppCompatActivity itself; with
        // any other context the owner must call startPlay and stopPlay.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * Final step of startPlay, run after the old playback and preview were asked to stop. The
     * first callback reports the start request: success does nothing here because the UI changes
     * on the first frame, failure returns to the stopped state with an error and retry text. The
     * second callback puts the view back in the stopped state with the play icon on either
     * outcome.
     */
    private fun doRealStartPlay(startTime: Int) {
        log("doRealStartPlay enter")
        if (context is AppCompatActivity && (context as AppCompatActivity).isFinishing) {
            log("doRealStartPlay: activity is finishing")
            return
        }
        val media = media ?: return
        log("doRealStartPlay $startTime")
        // The start second is stored on the item so that it reaches the presenter together with
        // it.
        media.startTime = startTime
        presenter?.startPlayAlbumFile(media, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                setPlayStatus(PLAY_STATE_STOP)
                binding.ivLocalCameraPlay.visibility = View.VISIBLE
                setPlayIcon(AlbumR.drawable.album_icon_play)
                showError(R.string.local_album_play_failed, R.string.local_album_retry, errCode)
                enablePlayOpertaion(true)
            }
        }, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                setPlayStatus(PLAY_STATE_STOP)
                binding.ivLocalCameraPlay.visibility = View.VISIBLE
                setPlayIcon(AlbumR.drawable.album_icon_play)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                setPlayStatus(PLAY_STATE_STOP)
                binding.ivLocalCameraPlay.visibility = View.VISIBLE
                setPlayIcon(AlbumR.drawable.album_icon_play)
            }
        })
    }

    /**
     * Disabled while a start or resume is pending so the button and bar cannot send another
     * request.
     */
    private fun enablePlayOpertaion(enable: Boolean) {
        log("enablePlayOpertaion $enable")
        binding.ivLocalCameraPlay.isEnabled = enable
        binding.sbLocalCamera.isEnabled = enable
    }

    private fun showError(
        errContent: Int,
        retry: Int,
        errCode: Int,
    ) {
        // The error code is appended in parentheses, so a failure with code -3 shows the message
        // followed by "(-3)".
        binding.errorView.setErrorState(
            "${getResourceString(errContent)}($errCode)",
            getResourceString(retry)
        )
    }

    private fun hideError() {
        binding.errorView.visibility = GONE
    }

    /**
     * Without a device id no video view is created. onCreated hands the new view object to the
     * presenter's camera so frames can be drawn, and a tap on the video counts as a click on this
     * view.
     */
    private fun initCameraView() {
        if (TextUtils.isEmpty(presenter?.getDevId())) {
            log("initCameraView: devid is empty")
            return
        }
        binding.cameraView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(obj: Any) {
                super.onCreated(obj)
                presenter?.p2PCamera?.generateCameraView(obj)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                performClick()
            }
        })
        binding.cameraView.createVideoView(presenter?.getDevId())
    }

    private fun log(message: String) {
        // Every message ends with the current file name, or "null" when there is no item.
        L.e(TAG, "$message ${media?.filename}")
    }

    private fun onActivityDestroy() {
        log("onActivityDestroy")
        presenter?.p2PCamera?.removeOnP2PCameraListener(p2pCameraListener)
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        }
    }

    private fun onActivityPause() {
        log("onActivityPause")
        stopPlay()
    }

    private fun onActivityResume() {
        log("onActivityResume")
        startPlay()
    }

    /**
     * Posted so it runs after the seek bar's touch callback returns; restarts from the second
     * stored by onProgressChanged, or 0 with no item.
     */
    private fun onStopTrackingTouchPost() {
        log("onStopTrackingTouch")
        startPlay(media?.startTime ?: 0)
    }

    /**
     * The UI switches to paused before the request is sent and its result is ignored, so the view
     * shows paused even if the request fails.
     */
    private fun pausePlay() {
        media?.let {
            log("pausePlay")
            setPlayStatus(PLAY_STATE_PAUSE)
            binding.ivLocalCameraPlay.visibility = View.VISIBLE
            setPlayIcon(AlbumR.drawable.album_icon_play)
            presenter?.pausePlayAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {

                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {

                }

            })
        }
    }

    /**
     * Goes through the pending state and shows loading. On success nothing changes here; on
     * failure the view ends in the stopped state with an error, so the next click starts from the
     * beginning rather than resuming.
     */
    private fun resumePlay() {
        media?.let {
            log("resumePlay")
            setPlayStatus(PLAY_STATE_PLAY_DEAL)
            enablePlayOpertaion(false)
            showLoading()
            presenter?.resumePlayAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {

                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    setPlayStatus(PLAY_STATE_STOP)
                    binding.ivLocalCameraPlay.visibility = View.VISIBLE
                    setPlayIcon(AlbumR.drawable.album_icon_play)
                    showError(
                        R.string.local_album_resume_failed,
                        R.string.local_album_retry,
                        errCode
                    )
                    enablePlayOpertaion(true)
                }

            })
        }
    }

    /**
     * The error view doubles as the loading indicator and hides the play button while shown.
     */
    private fun showLoading() {
        binding.ivLocalCameraPlay.visibility = View.GONE
        binding.errorView.visibility = VISIBLE
        binding.errorView.setState(1, context.getString(R.string.local_album_loading))
    }

    private fun stopPreview(callBack: OperationDelegateCallBack) {
        log("stopPreview enter")
        // If the activity is finishing the callback is never called, so a startPlay chain ends
        // here and the view stays in the pending state.
        if (context is AppCompatActivity && (context as AppCompatActivity).isFinishing) {
            log("stopPreview: activity is finishing")
            return
        }
        presenter?.stopPreview(callBack)
    }

    /**
     * The button acts on the current state: playing pauses, paused resumes, stopped starts from 0;
     * while a request is pending a click does nothing.
     */
    private fun onPlayButtonClick() {
        if (isPlaying()) {
            pausePlay()
            return
        }
        if (playStatus == PLAY_STATE_PAUSE) {
            resumePlay()
            return
        }
        if (playStatus == PLAY_STATE_STOP) {
            log("ivLocalCameraPlay click")
            startPlay()
        }
    }

    private fun onProgressChanged(value: Int) {
        // value is the bar position in seconds, which becomes the start second for the restart
        // after the drag.
        media?.startTime = value
    }

    private fun onStartTrackingTouch() {
        log("onStartTrackingTouch")
        pausePlay()
    }

    private fun onStopTrackingTouch() {
        post { onStopTrackingTouchPost() }
    }

    private fun setPlayIcon(@DrawableRes iconRes: Int) {
        binding.ivLocalCameraPlay.setBackgroundResource(iconRes)
    }

    /**
     * The listener is told of every assignment, even when the status does not change.
     */
    private fun setPlayStatus(playStatus: Int) {
        log("setPlayStatus $playStatus")
        this.playStatus = playStatus
        playStatusListener?.onPlayStatusChanged(playStatus)
    }

    fun setOnAlbumVideoViewListener(listener: OnLocalAlbumVideoViewListener) {
        playStatusListener = listener
    }

    fun pause() {
        pausePlay()
    }

    fun registerP2pListener() {
        presenter?.p2PCamera?.registerP2PCameraListener(p2pCameraListener)
    }

    /**
     * Resets the bar and time label and shows loading for the new item without starting playback;
     * loadSuccess is null when no presenter is set.
     */
    fun setData(
        mediaBean: MediaContentBean?,
        videoLoadListener: VideoLoadListener?,
    ) {
        this.media = mediaBean
        log("setData")
        binding.sbLocalCamera.progress = 0
        binding.tvLocalCameraCurTimer.text = DeviceLocalAlbumTools.formatTime(0)
        showLoading()
        binding.tvLocalCameraTotalTimer.text = mediaBean?.duration
        videoLoadListener?.onVideoLoad(presenter?.isMediaLoaded(this.media), this.media)
    }

    /**
     * A failed stop never blocks the new start: whichever way the playback stop and then the
     * preview stop end, doRealStartPlay runs with the given second. With no item nothing happens.
     */
    fun startPlay(startTime: Int = 0) {
        this.media?.let {
            log("startPlay")
            setPlayStatus(PLAY_STATE_PLAY_DEAL)
            enablePlayOpertaion(false)
            showLoading()
            // Stop the current playback and preview before starting the new one
            stopPlayWithCallback(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    stopPreview(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            doRealStartPlay(startTime)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            doRealStartPlay(startTime)
                        }
                    })
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    stopPreview(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            doRealStartPlay(startTime)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            doRealStartPlay(startTime)
                        }
                    })
                }

            })
        }
    }

    fun onActivityRestart() {
    }

    /**
     * Resets the UI to the stopped state at once and sends the stop request without waiting for or
     * checking its result.
     */
    fun stopPlay() {
        log("stopPlay")
        setPlayStatus(PLAY_STATE_STOP)
        binding.sbLocalCamera.progress = 0
        binding.tvLocalCameraCurTimer.text = DeviceLocalAlbumTools.formatTime(0)
        binding.ivLocalCameraPlay.visibility = View.VISIBLE
        setPlayIcon(AlbumR.drawable.album_icon_play)
        stopPlayWithCallback(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {

            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {

            }
        })
    }

    /**
     * With no item the callback is never called, so callers chaining on it get no result.
     */
    fun stopPlayWithCallback(callBack: OperationDelegateCallBack) {
        if (media == null) {
            return
        }
        log("stopPlay with callBack")
        presenter?.stopPlayAlbumFile(callBack)
    }

    fun isPlaying() = playStatus == PLAY_STATE_PLAYING

    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) {
            0f
        } else {
            1f
        }
        // A GONE play button is made visible so that it can be faded. The fade runs only while
        // playing; otherwise leaving immersion restores full alpha at once.
        if (binding.ivLocalCameraPlay.visibility == View.GONE) {
            binding.ivLocalCameraPlay.visibility = View.VISIBLE
        }
        // Entering immersion without an animation, or while not playing, leaves the current alpha
        // as it is.
        if (isAnimate && isPlaying()) {
            contentAnimator?.cancel()
            // Each fade takes 300 ms; e.g. entering immersion while playing takes both the bottom
            // bar and the button from their current alpha to 0.
            contentAnimator =
                binding.llLocalCameraBottom.animate().alpha(alpha).setDuration(300).apply { start() }
            playButtonAnimator?.cancel()
            playButtonAnimator =
                binding.ivLocalCameraPlay.animate().alpha(alpha).setDuration(300).apply { start() }
        } else if (!isImmersed) {
            contentAnimator?.cancel()
            playButtonAnimator?.cancel()
            binding.llLocalCameraBottom.alpha = 1f
            binding.ivLocalCameraPlay.alpha = 1f
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        log("onDetachedFromWindow")
    }

    interface VideoLoadListener {
        fun onVideoLoad(loadSuccess: Boolean?, mediaBean: MediaContentBean?)
    }

    interface OnLocalAlbumVideoViewListener {
        fun onPlayStatusChanged(playStatus: Int)
    }

    companion object {

        private const val TAG = "LocalAlbumCameraView"
        /**
         * PLAY_DEAL marks a start or resume request in flight; these values are what
         * onPlayStatusChanged receives.
         */
        const val PLAY_STATE_PAUSE = 2
        const val PLAY_STATE_PLAY_DEAL = 4
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 3
    }
}
