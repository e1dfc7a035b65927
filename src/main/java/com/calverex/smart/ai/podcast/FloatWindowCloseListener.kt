package com.calverex.smart.ai.podcast

import android.view.View
import com.calverex.smart.ai.podcast.playback.OnFloatWindowCloseListener
import com.calverex.smart.android.common.utils.L

/**
 * Listener for float window close event.
 * Triggered when the user closes the floating window.
 */
class FloatWindowCloseListener internal constructor(
    private val service: PlaybackBizServiceImpl,
    private val connection: PlaybackBizServiceImpl.PlaybackServiceConnection
) : OnFloatWindowCloseListener {

    override fun onClose(floatView: View) {
        L.i(service.tag, "Floating window closed by user")
        val context = floatView.context.applicationContext
        // Uses the application context rather than the view's own context, so the release step
        // does not hold on to a window that is being torn down.
        connection.releaseResources(true, context)
    }
}
