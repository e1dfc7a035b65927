/*
 * Shows a video in a 4:3 box whose height follows the measured width, loads it through a
 * VideoDownLoadManager and can drive an external SeekBar. setSource hands the URL to the download
 * manager and loads the reported URL into videoView on the UI thread. The prepared listener then
 * applies looping, mute, the seek bar range and any position saved by pause. play starts a single
 * 100 ms timer that copies the playback position into the seek bar unless the user is dragging it,
 * while VideoSeekListener seeks the video on user drags. Detaching stops the download manager and
 * the timer's executor.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.tuya.smart.activator.ui.body.util.VideoDownLoadManager
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activator_video_play_view.view.*
import unnamed.CompletionListenerAdapter
import unnamed.LayoutIds4
import unnamed.StyleableIds
import unnamed.ThreadUtils

class VideoPlayView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), GifOrVideoPlayView.PlayableView {
    private var seekBar: SeekBar? = null
    /**
     * Set by the first play call even when no seek bar is attached, so the progress task is
     * scheduled at most once; a seek bar attached after that first call gets no timer updates.
     */
    private var progressTimerStarted = false
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the seek bar; the progress task
     * skips updates meanwhile so it does not pull the thumb away from the user's finger.
     */
    private var seekBarTouched = false
    private val progressExecutor = Executors.newScheduledThreadPool(1)
    /**
     * Playback position in milliseconds captured by pause; -1 means there is nothing to restore.
     */
    private var savedPosition = -1

    private var downloadManager = VideoDownLoadManager(getContext())

    init {
        inflate(context, LayoutIds4.activator_video_play_view, this)
        //获取属性
        var looping = true
        var needVolume = false
        // Styled attributes override the defaults of looping on and sound off; recycle releases
        // the TypedArray once both values are read.
        context?.apply {
            obtainStyledAttributes(attrs, unnamed.StyleableIds.VideoPlayView)?.run {
                looping = getBoolean(unnamed.StyleableIds.VideoPlayView_isLooping, true)
                needVolume = getBoolean(unnamed.StyleableIds.VideoPlayView_needVolumn, false)
                recycle()
            }
        }

        // Runs each time the VideoView finishes preparing media, so looping, mute and a saved
        // pause position are applied again on every new preparation; max is the duration in
        // milliseconds, matching the millisecond positions later written to progress.
        videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = looping
            seekBar?.max = videoView.duration
            if (savedPosition != -1) {
                videoView.seekTo(savedPosition)
                seekBar?.progress = savedPosition
            }
            if (!needVolume) {
                mediaPlayer.setVolume(0f, 0f)
            }
            // Hides the loading indicator; surfaceDestroyed shows it again, so it stays visible
            // until the next preparation hides it.
            pb.visibility = View.GONE
        }

        videoView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                pb.visibility = View.VISIBLE
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
            }
        })
    }

    override fun setSource(url: String) {
        // Each call registers a fresh random id with the download manager.
        downloadManager.setDownloadParams(UUID.randomUUID().toString(), url)
        downloadManager.downloadVideo(object : VideoDownLoadManager.VideoCallBackListener {
            override fun onDownloadResult(url: String, isSuccess: Boolean) {
                // VideoView calls go through runOnUiThread because views must be used on the main
                // thread; url here is the one reported by the callback, shadowing the parameter.
                ThreadUtils.runOnUiThread {
                    if (isSuccess) {
                        videoView.setVideoURI(Uri.parse(url))
                        videoView.start()
                    } else {
                        // On failure the path is set but playback is not started here; it begins
                        // only through a later play call.
                        videoView.setVideoPath(url)
                    }
                }
            }
        })
    }

    override fun setLocalSource(url: String) {
    }

    fun setOnCompletionListener(listener: (MediaPlayer) -> Unit) {
        videoView.setOnCompletionListener(CompletionListenerAdapter(listener))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpSeekbar(seekBar: SeekBar) {
        // VideoSeekListener performs the actual seek for user-driven changes.
        seekBar.setOnSeekBarChangeListener(VideoSeekListener(videoView))
        this.seekBar = seekBar
        // Returning false leaves the event unconsumed so the SeekBar still handles the drag; the
        // listener only records whether a finger is down.
        seekBar?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                seekBarTouched = true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                seekBarTouched = false
            }
            return@setOnTouchListener false
        }
    }

    override fun play() {
        if (!progressTimerStarted) {
            if (seekBar != null) {
                // Runs every 100 ms starting at once on the executor thread, then switches to the
                // UI thread to read the position and set the progress.
                progressExecutor.scheduleAtFixedRate({
                    ThreadUtils.runOnUiThread {
                        if (!seekBarTouched) {
                            seekBar?.progress = videoView.currentPosition
                        }
                    }
                }, 0, 100, TimeUnit.MILLISECONDS)
            }
            progressTimerStarted = true
        }
        videoView.start()
    }

    fun isPlaying(): Boolean {
        return videoView.isPlaying
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadManager.onDestroy()
        // shutdown stops the periodic progress task so it no longer touches the seek bar after
        // detach.
        progressExecutor.shutdown()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Height is three quarters of the width, e.g. width 400 px gives height 300 px; passing it
        // as EXACTLY makes children measure at that height before setMeasuredDimension fixes the
        // final size.
        val h = w * 3 / 4
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(w, h)
    }

    override fun pause() {
        videoView.pause()
        // Saved after pausing so the next preparation seeks back to this position.
        savedPosition = videoView.currentPosition
    }
}
