/*
 * A playback control bar that inflates its own layout, which holds a play button, a progress bar
 * on a 0 to 100 scale, a time label and a full-screen toggle. Callers push state in through
 * updateProgress, updateTimeText, setPlayState and setViewType. User clicks and drags go out to
 * the IMediaControl given to setMediaControl. A drag reports START, then PROGRESS for each user
 * move, then END with the final position.
 */
package com.calverex.smart.ipc.videoview.wigdet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.calverex.smart.ipc.utils.Constants
import com.calverex.smart.ipc.videoview.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class MGMediaController(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Receives user actions; while it is null, clicks and drags are dropped.
     */
    var mMediaControl: IMediaControl? = null
    var mProgressSeekBar: SeekBar? = null
    var mTxtTime: TextView? = null
    var mImgFullScreen: ImageView? = null
    var mImgPlay: ImageView? = null

    init {
        initView(context)
    }


    /**
     * Formats in UTC so no local zone offset is added; with pattern mm:ss the minutes wrap past
     * 59.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(Date(time))
    }

    /**
     * Non-positive values skip formatting and print as 00:00, so two zeros give "00:00/00:00".
     */
    private fun formatProgressTime(playSecond: Int, allSecond: Int): String {
        var playTime = if (playSecond > 0) formatTime(playSecond.toLong()) else "00:00"
        var allTime = if (allSecond > 0) formatTime(allSecond.toLong()) else "00:00"
        return "$playTime/$allTime"
    }

    /**
     * Runs from init; the views are null until these lookups. It then resets the toggle to
     * portrait and the play image to paused.
     */
    fun initView(context: Context) {

        View.inflate(context, R.layout.widgetLayout, this)
        mImgPlay = findViewById(R.id.subtitleView)
        mProgressSeekBar = findViewById(R.id.mediaBackground)
        mTxtTime = findViewById(R.id.actionView)
        mImgFullScreen = findViewById(R.id.titleView)
        mProgressSeekBar?.setOnSeekBarChangeListener(this)
        mImgPlay?.setOnClickListener(this)
        mImgFullScreen?.setOnClickListener(this)
        setViewType(Constants.ViewType.PORTRAIT)
        setPlayState(Constants.PlayState.PAUSE)

    }

    /**
     * 播放完成,设置进度和更新时间
     */
    fun onPlaybackEnded(allTime: Int) {
        // 100 is the top of the scale that updateProgress clamps to.
        mProgressSeekBar?.progress = 100
        updateTimeText(allTime, allTime)
        setPlayState(Constants.PlayState.PAUSE)
    }

    /**
     * 更新时间文本
     */
    fun updateTimeText(nowSecond: Int, allSecond: Int) {
        mTxtTime?.text = formatProgressTime(nowSecond, allSecond)
    }

    /**
     * 更新回放进度
     */
    fun updateProgress(progress: Int, secondProgress: Int) {
        // Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0.
        val realProgress = when {
            progress < 0 -> 0
            progress > 100 -> 100
            else -> progress
        }
        val realSecondProgress = when {
            secondProgress < 0 -> 0
            secondProgress > 100 -> 100
            else -> secondProgress
        }
        mProgressSeekBar?.progress = realProgress
        mProgressSeekBar?.secondaryProgress = realSecondProgress
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.subtitleView -> mMediaControl?.onPlayClick()
            R.id.titleView -> mMediaControl?.onFullScreenClick()
        }
    }

    /**
     * Progress set from code, as in updateProgress, also fires this with fromUser false; the check
     * keeps those updates from going back out as seeks.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            mMediaControl?.onProgressChange(
                Constants.ProgressState.PROGRESS,
                progress
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mMediaControl?.onProgressChange(Constants.ProgressState.START, 0)

    }

    /**
     * Reports the position where the drag stopped.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = seekBar!!.progress
        mMediaControl?.onProgressChange(
            Constants.ProgressState.END,
            progress
        )
    }

    interface IMediaControl {
        fun onPlayClick()
        fun onFullScreenClick()
        fun onProgressChange(state: Constants.ProgressState, progress: Int)
    }

    fun setMediaControl(mediaControl: IMediaControl) {
        this.mMediaControl = mediaControl
    }

    fun setPlayState(playState: Constants.PlayState) {
        // PLAY shows drawableSecond; any other state shows drawableFirst.
        mImgPlay?.setImageResource(if (playState == Constants.PlayState.PLAY) R.drawable.drawableSecond else R.drawable.drawableFirst)
    }

    fun setViewType(viewType: Constants.ViewType) {
        mImgFullScreen?.setSelected(if (viewType == Constants.ViewType.LANDSCAPE) true else false)
    }
}
