package com.tuya.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView
import unnamed.CameraAudioPresenter
import unnamed.ContextDrawables
import unnamed.IdRes2

class CameraAudioActivity : BaseCameraMediaActivity(), ICameraAudioView,
    VideoPlayerController.MediaPlayerControlImpl, View.OnClickListener {
    var presenter: CameraAudioPresenter? = null
    /**
     * Every click goes to startPlay with the same URL and key; the icon only changes when the
     * presenter calls showPlayIcon or showPauseIcon.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        presenter?.startPlay(playUrl, encryptKey)
    }

    override fun deleteMedia(id: String) {
        presenter?.deleteMedias(listOf(id))
    }

    override fun onVideoFrameInfo(videoFrameInfo: MutableMap<String, Long>) {
        // A missing "duration" or "progress" key throws, the catch swallows it, and the controller
        // keeps its previous state for that frame.
        try {
            // Values arrive as Long and are narrowed with toInt(), so anything above Int.MAX_VALUE
            // wraps instead of clamping.
            val duration =
                videoFrameInfo["duration"]?.toInt() ?: throw IllegalStateException("".toString())
            val progress =
                videoFrameInfo["progress"]?.toInt() ?: throw IllegalStateException("".toString())
            // The maximum is set before the progress so the new position is checked against the
            // current duration, not a stale one.
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setProgressMax(
                duration
            )
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).updateProgress(
                progress,
                0
            )
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).updateTime(
                progress,
                duration
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSeek(state: VideoPlayerController.SeekState?, progress: Int) {
        presenter?.seekTo(progress)
    }

    override fun showPlayIcon() {
        findViewById<ImageView>(IdRes2.iv_media_controller).setImageDrawable(
            ContextDrawables.getDrawable(this, R.drawable.camera_media_play)
        )
    }

    override fun showPauseIcon() {
        findViewById<ImageView>(IdRes2.iv_media_controller)
            .setImageDrawable(
                ContextDrawables.getDrawable(
                    this,
                    R.drawable.camera_media_pause
                )
            )
    }

    fun setupViews() {
        findViewById<ImageView>(IdRes2.iv_media_controller).visibility = View.VISIBLE
        findViewById<ImageView>(IdRes2.iv_media_controller).setOnClickListener(this)
        findViewById<View>(IdRes2.message_audio_panel).visibility = View.VISIBLE
        findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setMediaControl(this)
    }

    fun initPresenter() {
        presenter = CameraAudioPresenter(this, "", this, playUrl, encryptKey)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // setupViews runs before initPresenter, so a tap on the play icon that lands before the
        // presenter exists is dropped by the null-safe call.
        super.onCreate(savedInstanceState)
        setupViews()
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the activity down, while its views
        // still exist.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The superclass resumes first so the presenter restarts against a fully resumed activity.
        super.onResume()
        presenter?.onResume()
    }
}
