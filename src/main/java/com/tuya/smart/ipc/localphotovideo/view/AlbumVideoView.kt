/*
 * Plays one album video and tells a listener about its state. start() plays the video, switches to
 * the playing state, and arms the 3 s auto hide. changePlaying holds the one playing flag: it sets
 * the play button, starts or stops the 200 ms progress loop, and reports the change. Completion,
 * pause, release and setData all go through changePlaying(false), so the loop and the button
 * always follow the flag. A repeated state is ignored, so the listener hears only real changes.
 */
package com.tuya.smart.ipc.localphotovideo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean

/**
 * A video of the phone's album on the album's content page: the platform's video view over the file, a play button
 * (hidden while playing and in the immersed mode), the play position while it plays and the controls' auto hide.
 */
class AlbumVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnAlbumVideoViewListener {
        fun onControlsAutoHide()

        fun onPlayProgress(progress: Int, max: Int)

        fun onPlayStateChanged(isPlaying: Boolean)
    }

    private val video = VideoView(context)
    private val playButton = ImageView(context)
    private var listener: OnAlbumVideoViewListener? = null
    private var playing = false
    private var immersed = false
    /**
     * Posts itself again every 200 ms while playing. It ends on its own once playing is false, and
     * changePlaying also removes it, so a 10 s clip gives about 50 progress reports.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            if (!playing) return
            listener?.onPlayProgress(video.currentPosition, video.duration)
            postDelayed(this, 200)
        }
    }
    /**
     * Runs 3 s after start. A pause before then leaves it queued, but it does nothing when it
     * fires.
     */
    private val autoHide = Runnable { if (playing) listener?.onControlsAutoHide() }

    init {
        setBackgroundColor(Color.BLACK)
        addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        playButton.setImageResource(android.R.drawable.ic_media_play)
        playButton.setOnClickListener { start() }
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // At the end of the video the state returns to paused, so the button comes back and the
        // progress loop stops.
        video.setOnCompletionListener { changePlaying(false) }
    }

    fun setData(mediaBean: MediaBean) {
        // The old clip's state is reset first. A null path keeps the previous source.
        changePlaying(false)
        mediaBean.path?.let { video.setVideoPath(it) }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.listener = listener
    }

    fun start() {
        video.start()
        changePlaying(true)
        // Removing the pending hide before posting it again makes each start restart the 3 s
        // countdown instead of stacking hides.
        removeCallbacks(autoHide)
        postDelayed(autoHide, 3000)
    }

    fun pause() {
        video.pause()
        changePlaying(false)
    }

    fun stop() = pause()

    /**
     * VideoView takes milliseconds, the same unit onPlayProgress reports.
     */
    fun seekTo(progress: Int) = video.seekTo(progress)

    fun releasePlayer() {
        video.stopPlayback()
        changePlaying(false)
    }

    /** The play button shows only while paused and out of the immersed mode. */
    fun updateImmersed(isImmersed: Boolean, isAnimate: Boolean) {
        immersed = isImmersed
        playButton.visibility = if (isImmersed || playing) GONE else VISIBLE
    }

    private fun changePlaying(isPlaying: Boolean) {
        // Without this guard, a second start would post a second progress loop and notify the
        // listener twice.
        if (playing == isPlaying) return
        playing = isPlaying
        playButton.visibility = if (isPlaying || immersed) GONE else VISIBLE
        if (isPlaying) post(progressTick) else removeCallbacks(progressTick)
        listener?.onPlayStateChanged(isPlaying)
    }

    /**
     * Pending runs are dropped so none fire after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(progressTick)
        removeCallbacks(autoHide)
        super.onDetachedFromWindow()
    }
}
