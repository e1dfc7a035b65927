/*
 * A contract for showing, hiding and configuring a floating window tied to an Activity, with click
 * and close callbacks.
 */
package com.calverex.smart.ai.podcast.playback

import android.app.Activity
import android.view.View

interface IFloatingWindowControlService {
    fun show(activity: Activity?, needRecord: Boolean)
    fun dismiss(activity: Activity?)
    fun isShowing(): Boolean
    fun setIconUrl(iconUrl: String)
    fun setOnClickListener(listener: View.OnClickListener)
    fun setOnCloseListener(listener: OnFloatWindowCloseListener)
}
