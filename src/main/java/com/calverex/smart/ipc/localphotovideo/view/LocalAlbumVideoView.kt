/*
 * A ConstraintLayout that plays one local video behind a cover image, with a single control that
 * toggles playback. setVideoURI records whether a video exists, and that flag decides whether the
 * cover and control fade or change at all. bindMediaContent pauses and resets the view, then
 * passes the cover view to a callback that loads the image. startPlayback and stopPlayback start
 * or pause the VideoView and swap the control's look. While the video plays, a Timer posts the
 * position to OnAlbumVideoViewListener on the main thread every 16 ms, and on completion the view
 * rewinds to 0 with the cover shown.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import java.util.Timer
import java.util.TimerTask
import com.calverex.smart.camera.utils.L as AppLogger
import unnamed.IdResources
import unnamed.LayoutResources

class LocalAlbumVideoView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Replaced on each startProgressTimer call, and cancelled by its own task once playback has
     * stopped, and again on detach.
     */
    private var positionTimer: Timer? = null
    /**
     * Holds the last fade started on the control, so it can be cancelled before alpha is set
     * directly or before a new fade begins.
     */
    private var controllerAnimator: ViewPropertyAnimator? = null
    private var mediaContent: MediaContentBean? = null
    /**
     * True only after setVideoURI gets a non-null uri; while false, setPlayerViewVisibility does
     * nothing and resetVideoView hides the control.
     */
    private var hasVideo = false
    private var listener: OnAlbumVideoViewListener? = null
    /**
     * True after setPlayerViewVisibility last showed the controls, false after it hid them.
     */
    private var controlsVisible = true

    init {
        // Must come before setupListeners, which finds child views by id and casts them; without
        // the inflated layout the casts would fail.
        inflate(getContext(), LayoutResources.local_view_camera_album_video, this)
        setupListeners()
    }

    interface OnAlbumVideoViewListener {
        fun onPlayStateChanged(isPlaying: Boolean)
        fun onProgressChanged(progress: Int, max: Int)
    }

    interface ShowVideoCoverListener {
        fun onShowCover(
            ig: DraweeView<GenericDraweeHierarchy>,
            mediaBean: MediaContentBean?,
            videoViewLocal: LocalAlbumVideoView
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupListeners() {
        // Runs while hasVideo is still false, so the control starts hidden until setVideoURI makes
        // it visible.
        resetVideoView()
        (findViewById<View>(IdResources.mg_controller) as ImageView).setOnClickListener(object :
            OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                // While the control is faded (alpha not 1), a tap does not toggle playback and is
                // handed on as a click on the whole view.
                if ((findViewById<View>(IdResources.mg_controller) as ImageView).alpha != 1f) {
                    this@LocalAlbumVideoView.performClick()
                    return
                }
                if ((findViewById<View>(IdResources.mg_video_view) as VideoView).isPlaying) {
                    stopPlayback()
                } else {
                    startPlayback()
                }
                // isPlaying is read after the toggle, so the listener gets the state that follows
                // the tap.
                listener?.onPlayStateChanged((findViewById<View>(IdResources.mg_video_view) as VideoView).isPlaying)
            }
        })
        (findViewById<View>(IdResources.mg_video_view) as VideoView).setOnCompletionListener(object :
            MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                // Passes the duration as both values so progress shows as full, e.g. 12000 of
                // 12000 ms.
                listener?.onProgressChanged(
                    (findViewById<View>(IdResources.mg_video_view) as VideoView).duration,
                    (findViewById<View>(IdResources.mg_video_view) as VideoView).duration
                )
                // Puts the cover back at full alpha, seeks to 0, and shows the control again with
                // the stop drawable.
                resetVideoView()
                setPlayerViewVisibility(true)
            }
        })
        (findViewById<View>(IdResources.mg_video_view) as VideoView).setOnPreparedListener(object :
            MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                // Reports 0 out of the media duration as soon as the player is prepared, before
                // any playback.
                listener?.onProgressChanged(0, mediaPlayer.duration)
            }
        })
    }

    val isVideoPlaying: Boolean
        get() = (findViewById<View>(IdResources.mg_video_view) as VideoView).isPlaying

    // Reports the playback position every 16 ms until playback stops.
    fun startProgressTimer() {
        // Cancelling the earlier timer first keeps one task posting updates at a time.
        positionTimer?.cancel()
        positionTimer = Timer()
        // Delay 0 and period 16 ms give about 60 updates per second.
        positionTimer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, and post moves the VideoView reads and
                // the listener call onto the view's thread.
                this@LocalAlbumVideoView.post(object : Runnable {
                    override fun run() {
                        if (isVideoPlaying) {
                            listener?.onProgressChanged(
                                (findViewById<View>(IdResources.mg_video_view) as VideoView).currentPosition,
                                (findViewById<View>(IdResources.mg_video_view) as VideoView).duration
                            )
                        } else {
                            // The timer stops itself once playback has stopped. A new Timer in
                            // startProgressTimer cancels the old one before replacing it.
                            positionTimer?.cancel()
                        }
                    }
                })
            }
        }, 0, 16)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops progress posts once the view is removed and rewinds the video.
        positionTimer?.cancel()
        resetVideoView()
    }

    private fun setPlayerViewVisibility(isVisible: Boolean) {
        // Without a video, neither the cover nor the control changes.
        if (!hasVideo) {
            return
        }
        if (!isVisible) {
            // Hiding fades both the cover and the control to alpha 0 over 400 ms, after swapping
            // the control drawable.
            controlsVisible = false
            val animate =
                (findViewById<View>(IdResources.mg_video_cover) as SimpleDraweeView).animate().alpha(0f)
                    .setDuration(400)
            animate.start()
            (findViewById<View>(IdResources.mg_controller) as ImageView).setBackgroundResource(R.drawable.local_album_start)
            controllerAnimator =
                (findViewById<View>(IdResources.mg_controller) as ImageView).animate().alpha(0f)
                    .setDuration(400)
            controllerAnimator?.start()
        } else {
            // Cancels any running fade so it cannot drive alpha back toward 0 after it is set to 1
            // here.
            controllerAnimator?.cancel()
            controlsVisible = true
            (findViewById<View>(IdResources.mg_controller) as ImageView).alpha = 1f
            (findViewById<View>(IdResources.mg_controller) as ImageView).setBackgroundResource(R.drawable.local_album_stop)
        }
    }

    fun stopAndReset() {
        // stopPlayback does nothing when idle, so the controls are shown here as well;
        // resetVideoView then rewinds to 0.
        stopPlayback()
        setPlayerViewVisibility(true)
        resetVideoView()
    }

    fun setImmersedMode(isImmersed: Boolean, isAnimate: Boolean) {
        // Nothing changes unless animation is requested and the video is playing; no alpha is set
        // directly in the other cases.
        val alpha = if (isImmersed) 0f else 1f
        if (isAnimate && this.isVideoPlaying) {
            controllerAnimator?.cancel()
            controllerAnimator =
                (findViewById<View>(IdResources.mg_controller) as ImageView).animate().alpha(alpha)
                    .setDuration(300)
            controllerAnimator?.start()
        }
    }

    /**
     * Passes progress straight to VideoView.seekTo, which takes milliseconds, the same unit the
     * listener reports.
     */
    fun seekVideoTo(progress: Int) {
        (findViewById<View>(IdResources.mg_video_view) as VideoView).seekTo(progress)
    }

    fun pauseVideo() {
        // The controls are hidden only if they were visible. controlsVisible is set false on hide
        // and back to true when the controls are shown again.
        if (controlsVisible) {
            setPlayerViewVisibility(false)
        }
        (findViewById<View>(IdResources.mg_video_view) as VideoView).pause()
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.listener = listener
    }

    fun setVideoErrorListener(l: MediaPlayer.OnErrorListener?) {
        (findViewById<View>(IdResources.mg_video_view) as VideoView).setOnErrorListener(l)
    }

    fun setVideoURI(uri: Uri?) {
        // Set before the control's visibility changes, so later resets and fades follow this uri.
        hasVideo = uri != null
        (findViewById<View>(IdResources.mg_video_view) as VideoView).setVideoURI(uri)
        (findViewById<View>(IdResources.mg_controller) as ImageView).visibility =
            if (uri != null) VISIBLE else GONE
    }

    fun startVideoDelayed() {
        // Starts playback 100 ms later on the view's thread rather than at once.
        postDelayed(object : Runnable {
            override fun run() {
                startPlayback()
            }
        }, 100)
    }

    fun resetVideoView() {
        (findViewById<View>(IdResources.mg_video_cover) as SimpleDraweeView).alpha = 1f
        (findViewById<View>(IdResources.mg_controller) as ImageView).setBackgroundResource(R.drawable.local_album_stop)
        // With a video, playback rewinds to the start; without one, the control is hidden.
        if (hasVideo) {
            (findViewById<View>(IdResources.mg_video_view) as VideoView).seekTo(0)
        } else {
            (findViewById<View>(IdResources.mg_controller) as ImageView).visibility = GONE
        }
    }

    fun bindMediaContent(mediaBean: MediaContentBean?, l: ShowVideoCoverListener?) {
        mediaContent = mediaBean
        stopPlayback()
        resetVideoView()
        // The caller gets the cover view, the bean and this view, so it can load the cover image
        // itself.
        if (l != null) {
            l.onShowCover(
                findViewById<View>(IdResources.mg_video_cover) as SimpleDraweeView,
                mediaBean,
                this
            )
        }
    }

    fun startPlayback() {
        // Returning when already playing keeps the controls from fading again and the timer from
        // restarting.
        if ((findViewById<View>(IdResources.mg_video_view) as VideoView).isPlaying) {
            return
        }
        AppLogger.log("AlbumVideoView", "startVideo")
        // The cover and control fade out as the video starts.
        setPlayerViewVisibility(false)
        (findViewById<View>(IdResources.mg_video_view) as VideoView).start()
        this.startProgressTimer()
    }

    fun stopPlayback() {
        // Returns when not playing, so the controls are not shown and no pause is issued while
        // idle.
        if (!(findViewById<View>(IdResources.mg_video_view) as VideoView).isPlaying) {
            return
        }
        AppLogger.log("AlbumVideoView", "stopVideo")
        setPlayerViewVisibility(true)
        (findViewById<View>(IdResources.mg_video_view) as VideoView).pause()
    }

    companion object {
    }
}
