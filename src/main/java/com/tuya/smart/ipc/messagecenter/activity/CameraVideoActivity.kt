/*
 * Plays one camera message video: the activity connects a player view and a control bar to a
 * presenter. It passes taps, seek gestures and lifecycle events on to the presenter, and redraws
 * the play/pause icon, loading indicator and progress from the presenter's callbacks. onCreate
 * must run initPresenter before setupVideoPlayer, because the video view is created from the
 * presenter's SDK provider and the view's created callback registers a listener with the
 * presenter. playDuration is shared state: it is seeded from the intent, replaced by showFileSizes
 * and read for the time text. Playback, share and download all pass the inherited mUser and mHost.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.tuya.smart.camera.uiview.loading.LoadingImageView
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import unnamed.CameraVideoPresenter
import androidx.core.content.ContextCompat
import unnamed.IdRes2
import unnamed.StringRes5

class CameraVideoActivity : BaseCameraMediaActivity(), View.OnClickListener, VideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {

    companion object

    /**
     * Created in initPresenter during onCreate; calls made through ?. are skipped while it is
     * null.
     */
    private var presenter: CameraVideoPresenter? = null

    /**
     * Clip length used for the progress bar maximum and time text. It starts from the
     * "playDuration" intent extra (default 0) and is overwritten by the "duration" entry in
     * showFileSizes.
     */
    private var playDuration = 0
    private var progressView: CloudProgressView? = null
    /**
     * Set only when onPause actually pauses a playing clip, so onResume resumes just that case and
     * then clears the flag.
     */
    private var wasPlayingBeforePause = false

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        togglePlay()
    }

    /**
     * Three-way choice: if playing, pause; if stopped, run a full startPlay from position 0;
     * otherwise treat it as paused and resume at the current position.
     */
    fun togglePlay() {
        if (presenter?.isPlaying!!) {
            presenter?.pause()
        } else if (presenter?.isStopped!!) {
            startPlay()
        } else {
            presenter?.resume()
        }
    }


    fun startPlay() {
        // Playback starts only when both mUser and mHost are non-empty. The status overlay below
        // is hidden either way.
        if (!TextUtils.isEmpty(mUser) && !TextUtils.isEmpty(mHost)) {
            // state 1: loading indicator with text
            findViewById<LoadingImageView>(IdRes2.camera_loading_img).setState(1, getString(StringRes5.ipc_status_stream))
            // The middle argument is the start position; onProgressState passes a seek position in
            // the same slot.
            presenter?.play(mUser, 0, mHost)
        }
        findViewById<ImageView>(IdRes2.video_status).visibility = View.GONE

    }


    /**
     * Destroys the dialog and nulls the field, so dismissDialog builds a fresh view next time.
     */
    override fun hideDownloadDialog() {
        progressView?.run {
            onDestroy()
            progressView = null
        }
    }

    /**
     * Puts the controls in a ready-to-play state: duration shown, play icon, status overlay
     * visible. Used by both resetPlayer and onPlayEnd.
     */
    fun showPlayer() {
        findViewById<VideoPlayerController>(IdRes2.video_player_controller).showDuration()
        findViewById<ImageView>(IdRes2.iv_media_controller).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_play))
        findViewById<ImageView>(IdRes2.video_status).visibility = View.VISIBLE
    }

    override fun updatePlayState(playState: VideoPlayerController.VideoPlayState?) {
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            findViewById<ImageView>(IdRes2.iv_media_controller).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_pause))
            // state 2: hide the loading indicator
            findViewById<LoadingImageView>(IdRes2.camera_loading_img).setState(2, null)
        } else {
            findViewById<ImageView>(IdRes2.iv_media_controller).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_play))
        }
        // The overlay is visible only in PAUSE; PLAY and any other state hide it.
        findViewById<ImageView>(IdRes2.video_status).visibility = if (playState == VideoPlayerController.VideoPlayState.PAUSE) View.VISIBLE else View.GONE

    }

    override fun showDownloadProgress(pos: Int) {
        progressView?.setProgressTxt(pos, "")
    }

    /**
     * Creates the CloudProgressView on first use or reuses the existing one, configures its cancel
     * button without progress text, and shows it.
     */
    fun dismissDialog() {
        if (progressView == null) {
            progressView = CloudProgressView(this)
        }
        progressView?.isShowCancel(true)
        progressView?.hideProgressText(true)
        progressView?.setCancelTxt(getString(StringRes5.action_cancel))
        progressView?.setOnCancelListener {
            presenter?.cancelDownload()
        }
        // 设置按钮取消监听
        progressView?.setOnCancelListener {
            // Cancelling stops the download and destroys the view, clearing the field so a later
            // call creates a new one.
            presenter?.cancelDownload()
            progressView?.onDestroy()
            progressView = null
        }
        progressView?.showDialog()
    }


    /**
     * Needs both "duration" and "progress" keys. A missing key makes !! throw, which is caught,
     * leaving the controller unchanged. Because duration is assigned first, playDuration can still
     * change when only "progress" is missing. Example: {duration=30, progress=5} gives max 30,
     * position 5 and time text 5/30.
     */
    override fun showFileSizes(mapDuration: Map<String, Long>?) {
        if (mapDuration == null) return
        try {
            playDuration = mapDuration["duration"]!!.toInt()
            val progress = mapDuration["progress"]!!.toInt()
            findViewById<VideoPlayerController>(IdRes2.video_player_controller).setProgressMax(playDuration)
            findViewById<VideoPlayerController>(IdRes2.video_player_controller).setProgressValues(progress, 0)
            findViewById<VideoPlayerController>(IdRes2.video_player_controller).setTimeText(progress, playDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun deleteMedia(mediaId: String?) {
        presenter?.deleteMedia(mediaId)
    }

    override fun onProgressState(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // START of a drag pauses a playing clip and shows the loading state. END replays from the
        // released position, e.g. dragging to 12 with duration 30 calls play(mUser, 12, mHost) and
        // sets the text to 12/30.
        if (state == VideoPlayerController.VideoProgressState.START) {
            if (presenter?.isPlaying!!) presenter?.pause()
            findViewById<LoadingImageView>(IdRes2.camera_loading_img).setState(1, getString(StringRes5.ipc_status_stream))
        } else if (state == VideoPlayerController.VideoProgressState.END) {
            presenter?.play(mUser, progress, mHost)
            findViewById<VideoPlayerController>(IdRes2.video_player_controller).setTimeText(progress, playDuration)
        }
    }

    fun setupControls() {
        // The media button starts hidden; it and the status overlay both route clicks to onClick,
        // which toggles playback.
        findViewById<ImageView>(IdRes2.iv_media_controller).visibility = View.GONE
        findViewById<ImageView>(IdRes2.iv_media_controller).setOnClickListener(this)
        findViewById<ImageView>(IdRes2.video_status).setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)
    }

    fun setupVideoPlayer() {
        findViewById<VideoPlayerController>(IdRes2.video_player_controller).visibility = View.GONE
        findViewById<VideoPlayerController>(IdRes2.video_player_controller).setMediaControl(this)
        // The callback is attached before the view is created, so its onCreated hook can pass the
        // opaque object to the presenter.
        findViewById<ThingCameraView>(IdRes2.camera_video_view).setViewCallback(videoViewCallback)
        presenter?.run {
            val sdkProvider = getSdkProvider()
            findViewById<ThingCameraView>(IdRes2.camera_video_view).createVideoView(sdkProvider)
        }

        findViewById<ImageView>(IdRes2.album_share).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.share(mUser, mHost)
        }
        findViewById<ImageView>(IdRes2.album_download).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.download(mUser, mHost)
        }
    }

    fun initPresenter() {
        // The activity serves as both the first and last arguments; the middle one is an empty
        // string.
        presenter = CameraVideoPresenter(this, "", this)
    }

    private val videoViewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(opaque: Any?) {
            // A null opaque passes through the nullable cast; any object of another type throws
            // ClassCastException.
            presenter?.registerListener(opaque as IRegistorIOTCListener?)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(IdRes2.message_video_panel).visibility = View.VISIBLE
        setupControls()

        initPresenter()
        setupVideoPlayer()


    }

    override fun resetPlayer() {
        showPlayer()
    }

    override fun onPlayEnd() {
        showPlayer()
    }

    /**
     * These view callbacks have no effect in this screen.
     */
    override fun onPlayStart() {
    }

    override fun showCloudBanner(bean: CameraCloudBannerBean?) {
    }

    override fun showTipText(str: String?) {
    }

    override fun hideToolbar() {
    }

    override fun showControls() {
    }

    override fun hideControls() {
    }

    override fun dismissLoading() {
    }

    override fun setMuteState(isMute: Boolean) {
    }

    override fun showCloudStatus(bean: CloudStatusBean?) {
    }

    override fun showRetryCount(retryCount: Int) {
    }

    override fun showMessage(message: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the presenter is destroyed.
        presenter?.stop()
        presenter?.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        // The presenter is told about the pause before playback itself is paused.
        presenter?.onPause()
        if (presenter?.isPlaying!!) {
            wasPlayingBeforePause = true
            presenter?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if onPause interrupted it; a clip the user paused stays paused.
        presenter?.onResume()

        if (wasPlayingBeforePause) {
            presenter?.resume()
            wasPlayingBeforePause = false
        }
    }


}
