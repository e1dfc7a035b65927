/*
 * Gives an image button its own long-press delay: postDelayed swaps in longClickDelay, which is
 * 1500 ms unless setLongClickTime changes it, when the posted runnable's class is named
 * CheckForLongPress.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

internal class CustomLongClickView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageButton(context!!, attrs) {
    private var longClickDelay: Long = 1500

    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        // Matching goes by simple class name only, so every other delayed post keeps the delay it
        // asked for.
        if (TextUtils.equals("CheckForLongPress", action.javaClass.simpleName)) {
            return super.postDelayed(action, longClickDelay)
        }
        return super.postDelayed(action, delayMillis)
    }

    /**
     * Set the view long click custom delay time
     * @param delayMillis Long click interval
     */
    fun setLongClickTime(delayMillis: Long) {
        longClickDelay = delayMillis
    }
}
