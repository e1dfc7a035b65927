/*
 * Supplies a new, fully transparent ColorDrawable on each call.
 */
package com.calverex.smart.home.theme.transformer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

internal object TransparentDrawableFactory : () -> ColorDrawable {

    override fun invoke(): ColorDrawable {
        return ColorDrawable(Color.TRANSPARENT)
    }
}
