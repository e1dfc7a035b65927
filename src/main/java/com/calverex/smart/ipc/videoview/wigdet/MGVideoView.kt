/*
 * A VideoView that plays a URI from an optional start offset and turns touch drags into horizontal
 * or vertical scroll callbacks. Each move is measured from the position of the previous event,
 * which is then replaced, so each callback gets only the distance since the last move.
 */
package com.calverex.smart.ipc.videoview.wigdet

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView

class MGVideoView(context: Context?, attrs: AttributeSet?) : VideoView(context, attrs),
    View.OnTouchListener {
    /**
     * Threshold in pixels: one axis must exceed it while the other stays under it.
     */
    val instance: Int = 30
    var mContext: Context = context!!
    interface MGVideoActionListener {
        fun onHorizontalScroll(detLastX: Float)
        fun onVerticalScroll(detLastY: Float)
    }

    var mMGVideoActionListener: MGVideoActionListener? = null
    fun setActionListener(mgVideoActionListener: MGVideoActionListener) {
        mMGVideoActionListener = mgVideoActionListener
    }

    var lastX = 0f
    var lastY = 0f;
    fun initTouchListener() {
        setOnTouchListener(this)
    }

    init {
        initTouchListener()
    }

    fun playVideo(uri: Uri, seekTime: Int) {
        setVideoURI(uri)
        start()
        // A zero or negative offset leaves playback at the start.
        if (seekTime > 0) {
            seekTo(seekTime)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.lastX = it.x
                    this.lastY = it.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // 判断横向和纵向的滑动距离
                    val deltaX = it.x - this.lastX
                    val deltaY = it.y - this.lastY
                    // 设置阈值，避免轻微的滑动被视为有效滑动
                    // 判断是否为横向滑动
                    if (Math.abs(deltaX) > instance && Math.abs(deltaY) < instance) {
                        // 横向滑动
                        mMGVideoActionListener?.onHorizontalScroll(deltaX)
                    }

                    // 判断是否为纵向滑动
                    if (Math.abs(deltaX) < instance && Math.abs(deltaY) > instance) {
                        // 纵向滑动
                        mMGVideoActionListener?.onVerticalScroll(deltaY)
                    }

                    // 更新上次手指按下的位置
                    this.lastX = it.x
                    this.lastY = it.y
                }
            }
        }
        // Returning true consumes every event, including ones other than down and move.
        return true
    }

}
