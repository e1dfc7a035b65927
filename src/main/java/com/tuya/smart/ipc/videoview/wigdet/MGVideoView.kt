/*
 * VideoView that consumes every touch and turns drags into swipe callbacks. On each move it
 * compares the offset from the previous touch point with the threshold, reports a horizontal or
 * vertical swipe to the listener, then moves the reference point. playVideo sets the source,
 * starts playback and seeks only for a positive time.
 */
package com.tuya.smart.ipc.videoview.wigdet

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView

class MGVideoView(context: Context?, attrs: AttributeSet?) : VideoView(context, attrs),
    View.OnTouchListener {
    // minimum move distance, in pixels, before a swipe is reported
    val instance = 30
    var mMGVideoActionListener: MGVideoActionListener? = null
    var lastX = 0f
    var lastY = 0f
    /**
     * Throws at construction if the context is null.
     */
    var mContext: Context = context!!

    init {
        initTouchListener()
    }

    fun setActionListener(mgVideoActionListener: MGVideoActionListener) {
        mMGVideoActionListener = mgVideoActionListener
    }

    fun initTouchListener() {
        setOnTouchListener(this)
    }

    fun playVideo(uri: Uri, seekTime: Int) {
        setVideoURI(uri)
        start()
        // Zero or negative times skip the seek; the seek is issued after start.
        if (seekTime > 0) {
            seekTo(seekTime)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val detLastX = event.x - lastX
                val detLastY = event.y - lastY
                // Both comparisons are strict, so a move of exactly 30 or one past 30 on both axes
                // reports nothing; dx=40 with dy=10 reports a horizontal swipe of 40.
                if (Math.abs(detLastX) > instance && Math.abs(detLastY) < instance)
                    mMGVideoActionListener?.onSwipeHorizontal(detLastX)
                if (Math.abs(detLastX) < instance && Math.abs(detLastY) > instance)
                    mMGVideoActionListener?.onSwipeVertical(detLastY)
                // The reference resets on every move, so a slow drag made of steps under 30 never
                // fires.
                lastX = event.x
                lastY = event.y

            }
        }
        // Returning true consumes every event, which keeps MOVE events arriving and keeps them
        // from reaching the view's own onTouchEvent.
        return true
    }

    interface MGVideoActionListener {
        fun onSwipeHorizontal(detLastX: Float)
        fun onSwipeVertical(detLastY: Float)
    }
}
