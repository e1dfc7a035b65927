/*
 * Plays an audio message. onCreate shows the play button and the audio panel, registers this
 * activity with the player controller, and only then builds the presenter from the inherited mUser
 * and mHost. Clicks on the play button and seeks from the controller go to the presenter. The
 * presenter reports playback position back through showVideoFrameInfo. Lifecycle events are
 * forwarded to the presenter so it can pause, resume and release playback, while the cloud and
 * refresh callbacks do nothing here.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView
import unnamed.CameraAudioPresenter
import androidx.core.content.ContextCompat as ContextDrawables
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import unnamed.IdRes2

class CameraAudioActivity : BaseCameraMediaActivity(), ICameraAudioView,
    VideoPlayerController.MediaPlayerControlImpl, View.OnClickListener {
    /**
     * This stays null until initPresenter runs at the end of onCreate, so every call made before
     * then through ?. is silently skipped.
     */
    var presenter: CameraAudioPresenter? = null
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Only the play button registers this listener. Each click asks the presenter to start
        // playback with the current user and host, and the icon is not changed here.
        presenter?.startPlay(mUser, mHost)
    }

    override fun deleteMedia(id: String) {
        // The presenter deletes by list, so the single id is wrapped as a one-element list.
        presenter?.deleteMedias(listOf(id))
    }

    /**
     * Both keys must be present. A missing one throws, the catch below swallows it, and the
     * controller keeps its old values. For example, duration 120000 and progress 30000 set the
     * maximum to 120000, the position to 30000 and the time text from both. toInt truncates values
     * above the Int range.
     */
    override fun showVideoFrameInfo(videoFrameInfo: Map<String, Long>) {
        try {
            val duration =
                videoFrameInfo["duration"]?.toInt() ?: throw IllegalStateException("".toString())
            val progress =
                videoFrameInfo["progress"]?.toInt() ?: throw IllegalStateException("".toString())
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setProgressMax(
                duration
            )
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setProgressValues(
                progress,
                0
            )
            findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setTimeText(
                progress,
                duration
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onProgressState(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // The state argument is ignored, so every progress report from the controller becomes a
        // seek.
        presenter?.seekTo(progress)
    }

    fun showPlayIcon() {
        findViewById<ImageView>(IdRes2.iv_media_controller).setImageDrawable(
            ContextDrawables.getDrawable(this, R.drawable.camera_media_play)
        )
    }

    fun showPauseIcon() {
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
        // This is the link through which the controller calls onProgressState. A report that
        // arrives before initPresenter has run is dropped, because the presenter is still null.
        findViewById<VideoPlayerController>(IdRes2.audio_player_controller).setMediaControl(this)
    }

    fun initPresenter() {
        // mUser and mHost are read once, as they are when onCreate runs. Later changes to them do
        // not reach this presenter.
        presenter = CameraAudioPresenter(this, "", this, mUser, mHost)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        initPresenter()
    }

    override fun onMessageId(msgId: String?) {
    }

    override fun onCloudReady() {
    }

    override fun showCloudBanner(bean: CameraCloudBannerBean?) {
    }

    override fun onDataRefresh() {
    }

    override fun hideProgress() {
    }

    override fun showCloudStatus(bean: CloudStatusBean?) {
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The presenter pauses before the base class and resumes after it in onResume, so it
        // always runs inside the activity's active period.
        presenter?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }
}
