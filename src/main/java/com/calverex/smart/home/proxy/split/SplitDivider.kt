/*
 * Shows a 1dp vertical line on the right edge of the content view while the window is wider than
 * the activity's decor view, and removes it otherwise. A global-layout listener registered at
 * construction runs the check on each layout pass, and destroy removes both the listener and the
 * line.
 */
package com.calverex.smart.home.proxy.split

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.home.proxy.R

/**
 * 分屏线
 */
class SplitDivider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val dividerViewLazy = lazy {
        // Reuses a view with id home_split_divider if the layout has one, else builds one in the
        // theme's divider colour.
        activity.findViewById<View>(R.id.home_split_divider) ?: View(activity).apply {
            setBackgroundColor(
                ContextCompat.getColor(context,
                com.calverex.smart.theme.R.color.divider_color)
            )
        }
    }

    init {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun addView() {
        if (dividerView.parent == null) {
            Handler(Looper.getMainLooper()).post {
                // Checked again inside the posted block because several layout passes can post
                // before the first runs, and adding a view that already has a parent would throw.
                if (dividerView.parent == null) {
                    val contentView: FrameLayout =
                        activity.findViewById(android.R.id.content)!!
                    dividerView.also {
                        val params = FrameLayout.LayoutParams(1.dp, -1).apply {
                            gravity = Gravity.END
                        }
                        contentView.addView(it, params)
                    }
                }
            }
        }
    }

    private val dividerView by dividerViewLazy

    private fun removeView() {
        Handler(Looper.getMainLooper()).post {
            (dividerView.parent as ViewGroup?)?.removeView(dividerView)
        }
    }

    fun destroy() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        removeView()
    }

    override fun onGlobalLayout() {
        val displayWidth = activity.window.decorView.width
        // Zero width means no layout yet. Example: a metrics width of 2000 against a decor width
        // of 1200 shows the line; 1200 against 1200 removes it.
        if (displayWidth > 0) {
            val w = ThingSplitController.getWindowMetrics(activity).a().width()
            if (w > displayWidth) {
                addView()
            } else {
                removeView()
            }
        }
    }


}
