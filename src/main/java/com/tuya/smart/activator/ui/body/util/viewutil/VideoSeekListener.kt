/*
 * Seeks a VideoView to a SeekBar's progress when the user moves it, and reports the end of each
 * drag to ViewTrackerAgent.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.widget.SeekBar
import android.widget.VideoView
import com.calverex.android.tracker.core.ViewTrackerAgent

class VideoSeekListener(private val videoView: VideoView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user changes seek, so programmatic progress updates do not feed back into the
        // video; a duration of -1 means the media is not prepared yet.
        if (fromUser) {
            if (videoView.duration != -1) {
                videoView.seekTo(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar)
    }
}
