/*
 * A LinearLayout that sets the bottom inset to zero before the base fitSystemWindows handling, so
 * that handling never sees a bottom inset.
 */
package com.zenlanex.smart.gzlminiapp.core.pad

import android.content.Context
import android.graphics.Rect
import android.widget.LinearLayout

internal class PadStyleWrapperView(context: Context) : LinearLayout(context) {

    override fun fitSystemWindows(insets: Rect?): Boolean {
        insets?.bottom = 0
        return super.fitSystemWindows(insets)
    }
}
