/*
 * Plays a video from a path in a VideoView sized to a 4:3 box, with an optional external SeekBar
 * kept in sync. Callers run setSource, optionally setUpSeekbar, then play. The first play sets the
 * path and, if a seek bar exists, starts a 100 ms background task that posts the current position
 * to the bar on the UI thread. The prepared listener applies looping, mute and any saved pause
 * position, then hides the loading spinner, which surface destruction shows again. The seeking
 * flag, set by the bar's touch listener, stops progress updates from fighting a drag.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import com.tencent.matrix.trace.core.AppMethodBeat
import com.calverex.android.tracker.core.ViewTrackerAgent

import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import unnamed.AsyncRunner
import unnamed.R

class VideoPlayView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), GifOrVideoPlayView.PlayableView {
    private var seekBar: SeekBar? = null
    private var source: String? = null

    private var started: Boolean = false
    private var seeking: Boolean = false

    /**
     * Lazily created map from id to view, used by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val executor = Executors.newScheduledThreadPool(1)
    /**
     * Position saved by pause2, with -1 meaning none; the prepared listener seeks back to it.
     */
    private var savedPosition = -1

    init {
        AppMethodBeat.i(58065)
        View.inflate(context, R.layout.config_video_play_view, this)
        // Defaults used when no attributes are given: looping on, sound off.
        var needLoop = true
        var needVolumn = false
        context?.let {
            val array = it.obtainStyledAttributes(attrs, R.styleable.VideoPlayView)
            array?.let {
                needLoop = it.getBoolean(R.styleable.VideoPlayView_isLooping, true)
                needVolumn = it.getBoolean(R.styleable.VideoPlayView_needVolumn, false)
                it.recycle()
            }
        }
        (findCachedView(R.id.videoView) as VideoView).setOnPreparedListener { mp ->
            AppMethodBeat.i(58048)
            mp.isLooping = needLoop
            seekBar?.let {
                // Seek bar progress is in milliseconds, matching the player's duration and
                // position.
                it.max = (findCachedView(R.id.videoView) as VideoView).duration
            }
            if (savedPosition != -1) {
                (findCachedView(R.id.videoView) as VideoView).seekTo(savedPosition)
                seekBar?.let {
                    it.progress = savedPosition
                }
            }

            if (!needVolumn) {
                mp.setVolume(0f, 0f)
            }
            val pb = findCachedView(R.id.pb) as ProgressBar
            pb.visibility = GONE
            AppMethodBeat.o(58048)
        }
        val surfaceView = findCachedView(R.id.videoView) as VideoView
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                AppMethodBeat.i(58049)
                val pb = findCachedView(R.id.pb) as ProgressBar
                pb.visibility = VISIBLE
                AppMethodBeat.o(58049)
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }
        })
        AppMethodBeat.o(58065)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(58057)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is three quarters of the given width, so width 400 yields height 300 whatever the
        // height spec says.
        val height = width * 3 / 4
        val w = widthMeasureSpec
        val h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(w, h)
        setMeasuredDimension(width, height)
        AppMethodBeat.o(58057)
    }

    fun setUpSeekbar(seekBar: SeekBar) {
        AppMethodBeat.i(58058)
        val videoView: VideoView = findCachedView(R.id.videoView) as VideoView
        seekBar.setOnSeekBarChangeListener(SeekListener(videoView))
        this.seekBar = seekBar
        // Returns false so the bar still handles the touch itself; the flag only tracks whether a
        // finger is down.
        this.seekBar?.setOnTouchListener { v, event ->
            AppMethodBeat.i(58056)
            if (event.action == MotionEvent.ACTION_DOWN) {
                seeking = true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                seeking = false
            }
            AppMethodBeat.o(58056)
            false
        }
        AppMethodBeat.o(58058)
    }

    fun setOnCompletionListener(listener: (MediaPlayer) -> Unit) {
        AppMethodBeat.i(58059)
        (findCachedView(R.id.videoView) as VideoView).setOnCompletionListener(listener)
        AppMethodBeat.o(58059)
    }

    val isPlaying: Boolean
        get() {
            AppMethodBeat.i(58060)
            val play = (findCachedView(R.id.videoView) as VideoView).isPlaying
            AppMethodBeat.o(58060)
            return play
        }

    override fun pause2() {
        AppMethodBeat.i(58061)
        (findCachedView(R.id.videoView) as VideoView).pause()
        // Read back by the prepared listener, which seeks the player here and sets the bar to
        // match.
        savedPosition = (findCachedView(R.id.videoView) as VideoView).currentPosition
        AppMethodBeat.o(58061)
    }

    override fun setSource(url: String) {
        AppMethodBeat.i(58062)
        this.source = url
        AppMethodBeat.o(58062)
    }

    override fun play() {
        AppMethodBeat.i(58063)
        // Only the first call sets the path and starts the updater, and the updater starts only if
        // setUpSeekbar ran before this call. Later calls just resume playback.
        if (!started) {
            if (seekBar != null) {
                executor.scheduleAtFixedRate(ProgressUpdater(), 0, 100, TimeUnit.MILLISECONDS)
            }
            (findCachedView(R.id.videoView) as VideoView).setVideoPath(source)
            started = true
        }
        (findCachedView(R.id.videoView) as VideoView).start()
        AppMethodBeat.o(58063)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(58064)
        super.onDetachedFromWindow()
        // Stops the thread that runs the progress updater.
        executor.shutdown()
        AppMethodBeat.o(58064)
    }

    /**
     * Looks up a child by id once and reuses it. A null result is stored, but it is looked up
     * again next time because null counts as a miss.
     */
    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(58066)
        if (viewCache == null)
            viewCache = HashMap<Int, View?>()
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        AppMethodBeat.o(58066)
        return view
    }


    inner class ProgressUpdater : Runnable {
        override fun run() {
            AppMethodBeat.i(58052)
            // Runs on the executor thread, so the bar is touched only from the block posted to the
            // UI thread.
            AsyncRunner.runOnUiThread {
                AppMethodBeat.i(58051)
                if (!seeking) {
                    if (seekBar != null)
                        seekBar!!.progress = (findCachedView(R.id.videoView) as VideoView).currentPosition
                }
                AppMethodBeat.o(58051)
            }
            AppMethodBeat.o(58052)
        }
    }

    class SeekListener(private val videoView: VideoView) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            AppMethodBeat.i(58054)
            // Only user drags seek, and not while the duration reads -1, which VideoView reports
            // before the video is prepared.
            if (fromUser && videoView.duration != -1)
                videoView.seekTo(progress)
            AppMethodBeat.o(58054)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(bar: SeekBar?) {
            AppMethodBeat.i(58055)
            // Forwards the end of a drag to the tracking agent; no seek happens here.
            ViewTrackerAgent.onStopTrackingTouch(bar)
            AppMethodBeat.o(58055)
        }
    }
}
