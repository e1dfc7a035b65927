/*
 * Shows an AlertDialog with the connect-success layout, and one second after show() it sends
 * message 101 to a Handler backed by DismissCallback. When the dialog is built with a listener,
 * every dismissal is forwarded to that listener.
 */
package com.tuya.smart.camera.wifiswitch.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler

import com.calverex.smart.ipc.camera.ui.R

import java.util.Timer
import java.util.TimerTask

import androidx.appcompat.app.AlertDialog
import unnamed.DismissCallback

/**
 * connect success dialog
 */
class SuccessDialog : AlertDialog {

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Created while the dialog is constructed, so it is bound to that thread's Looper; the Timer's
     * background thread sends to it to get back onto that thread.
     */
    private val handler: Handler = Handler(DismissCallback(this))
    private var dismissListener: OnDismissListener? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, themeResId: Int, listener: OnDismissListener) : this(context, themeResId) {
        this.dismissListener = listener
        // Only this constructor registers the dismiss forwarding, so a dialog built without a
        // listener reports no dismissals.
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_dialog_connect_success)
    }

    override fun show() {
        super.show()
        // posts message 101 to the handler one second after showing
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(101)
                // Cancelling after the single run ends the Timer's thread; each show() call
                // creates a new Timer.
                timer.cancel()
            }
        }, 1000)
    }

    companion object
}
