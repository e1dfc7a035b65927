/*
 * Playback control bar that inflates a layout with a play button, a seek bar, a time label and a
 * full-screen button. It forwards their clicks and seek gestures to a single IMediaControl
 * listener set through setMediaControl. State flows the other way through calls from the host:
 * updateProgress moves the seek bar, updateTimeText and setTotalTime write a "now/total" label,
 * and setPlayState and setViewType switch the icons. Until a listener is set, user input is
 * dropped without effect.
 */
package com.tuya.smart.ipc.videoview.wigdet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.videoview.R.drawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import unnamed.ControllerIds
import unnamed.LayoutIds
import unnamed.PlayState
import unnamed.ProgressState
import unnamed.ViewType

/**
 * desc   : 视频控制用 view
 */
class MGMediaController(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    var mImgPlay: ImageView? = null
    var mProgressSeekBar: SeekBar? = null
    var mTxtTime: TextView? = null
    var mImgFullScreen: ImageView? = null
    /**
     * Null until setMediaControl is called; every callback goes through a safe call, so input
     * before then does nothing.
     */
    var mMediaControl: IMediaControl? = null

    init {
        initView(context)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: Long): String {
        // Formats time as milliseconds since the epoch in UTC, so minutes wrap after 59 and an
        // hour is lost.
        return SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time))
    }

    /**
     * A value of zero or below skips formatting and shows "00:00"; any other value reaches
     * formatTime as milliseconds, so 65000 gives "01:05" while 65 gives "00:00".
     */
    fun formatDuration(playSecond: Int, allSecond: Int): String {
        val nowTime = if (playSecond > 0) "" + formatTime(playSecond.toLong()) else "00:00"
        val allTime = if (allSecond > 0) "" + formatTime(allSecond.toLong()) else "00:00"
        return "$nowTime/$allTime"
    }

    /**
     * Inflation must come before the findViewById calls, which would otherwise return null; the
     * controller starts in portrait with the pause icon.
     */
    fun initView(context: Context) {
        View.inflate(context, LayoutIds.video_media_controller, this)
        mImgPlay = findViewById(ControllerIds.camera_video_play)
        mProgressSeekBar = findViewById(ControllerIds.camera_media_controller_progress)
        mTxtTime = findViewById(ControllerIds.camera_video_time)
        mImgFullScreen = findViewById(ControllerIds.camera_video_screen_iv)
        mProgressSeekBar?.setOnSeekBarChangeListener(this)
        mImgPlay?.setOnClickListener(this)
        mImgFullScreen?.setOnClickListener(this)
        setViewType(ViewType.PORTRAIT)
        setPlayState(PlayState.PAUSE)
    }

    /**
     * Fills the seek bar to 100 and passes the same value as both now and total, so the label
     * reads total/total.
     */
    fun setTotalTime(allTime: Int) {
        mProgressSeekBar?.progress = 100
        updateTimeText(allTime, allTime)
        setPlayState(PlayState.PAUSE)
    }

    fun updateTimeText(nowSecond: Int, allSecond: Int) {
        val s = formatDuration(nowSecond, allSecond)
        mTxtTime?.text = s
    }

    /**
     * Clamps both values into 0..100; for example, 120 becomes 100 and -5 becomes 0.
     */
    fun updateProgress(progress: Int, secondProgress: Int) {
        var progress = progress
        var secondProgress = secondProgress
        if (progress < 0) progress = 0
        if (progress > 100) progress = 100
        if (secondProgress < 0) secondProgress = 0
        if (secondProgress > 100) secondProgress = 100
        mProgressSeekBar?.progress = progress
        mProgressSeekBar?.secondaryProgress = secondProgress
    }

    fun setMediaControl(mediaControl: IMediaControl) {
        mMediaControl = mediaControl
    }

    /**
     * The tracker is notified of every click; ids other than the two buttons are ignored.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ControllerIds.camera_video_play -> mMediaControl?.onPlayClick()
            ControllerIds.camera_video_screen_iv -> mMediaControl?.onFullScreenClick()
        }
    }

    /**
     * Only user drags are forwarded, so programmatic updates from updateProgress are not echoed
     * back to the listener.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) mMediaControl?.onSeekStateChanged(ProgressState.PROGRESS, progress)
    }

    /**
     * START always reports 0, not the current position.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mMediaControl?.onSeekStateChanged(ProgressState.START, 0)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar)
        // Throws if called with a null seek bar; END carries the position where the drag stopped.
        val progress = seekBar!!.progress
        mMediaControl?.onSeekStateChanged(ProgressState.END, progress)
    }

    fun setPlayState(playState: PlayState) {
        // PLAY shows camera_video_play; every other state shows camera_video_pause.
        mImgPlay?.setImageResource(if (playState == PlayState.PLAY) drawable.camera_video_play else drawable.camera_video_pause)
    }

    fun setViewType(viewType: ViewType) {
        // The button is marked selected only for LANDSCAPE.
        mImgFullScreen?.isSelected = viewType == ViewType.LANDSCAPE
    }

    interface IMediaControl {
        fun onPlayClick()
        fun onFullScreenClick()
        fun onSeekStateChanged(state: ProgressState, progress: Int)
    }
}
