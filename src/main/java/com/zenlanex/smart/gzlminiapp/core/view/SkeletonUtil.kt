package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

/**
 * The skeleton a mini-app page shows in its empty view while its page loads: a plain grey block
 * over the page's area, taken off again once the page has drawn.
 */
class SkeletonUtil(private val container: FrameLayout?) {

    private var skeleton: View? = null

    /** Shows the skeleton for the mini app [miniAppId] (once; a second call keeps the first). */
    fun show(miniAppId: String?) {
        val parent = container ?: return
        if (skeleton == null) {
            skeleton = View(parent.context).apply {
                setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE))
                contentDescription = miniAppId
            }
            parent.addView(skeleton, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        skeleton?.visibility = View.VISIBLE
    }

    fun hide() {
        skeleton?.let { container?.removeView(it) }
        skeleton = null
    }
}
