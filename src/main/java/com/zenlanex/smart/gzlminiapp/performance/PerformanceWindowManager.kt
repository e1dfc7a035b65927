package com.zenlanex.smart.gzlminiapp.performance

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The performance window of the developer tools: while their performance switch is on
 * (PerformanceDataUtil.isDebugOn), each mini-app screen shows the last launch's timings in a small
 * panel over its content.
 */
object PerformanceWindowManager {

    /** The launches counted so far; a launch's timings are kept under its number. */
    @JvmField
    val launchCount = AtomicInteger(0)

    private val windows = WeakHashMap<Activity, TextView>()
    private var lastInfo: CharSequence = ""

    /** Shows the panel over [activity]'s content while the switch is on. */
    @JvmStatic
    fun attach(activity: Activity) {
        if (!PerformanceDataUtil.getSharedInstance().isDebugOn() || windows.containsKey(activity)) {
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val panel = TextView(activity).apply {
            setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
            setTextColor(Color.WHITE)
            textSize = 11f
            setPadding(16, 8, 16, 8)
            text = lastInfo
        }
        content.addView(panel, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START
        ))
        windows[activity] = panel
    }

    /** Takes the panel off [activity]. */
    @JvmStatic
    fun detach(activity: Activity) {
        val panel = windows.remove(activity) ?: return
        (panel.parent as? ViewGroup)?.removeView(panel)
    }

    /** Shows [info] (a launch's timings) in every panel; [data] holds the values it was made from. */
    @JvmStatic
    fun showPerformanceWindow(context: Context?, info: CharSequence?, data: Map<String, Any?>?) {
        lastInfo = info ?: ""
        windows.values.forEach { it.text = lastInfo }
    }
}
