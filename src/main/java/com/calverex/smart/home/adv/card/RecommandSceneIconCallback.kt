/*
 * Receives a loaded bitmap and shows it as the TextView's start compound drawable, sized to its
 * intrinsic bounds.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat

internal class RecommandSceneIconCallback(private val view: TextView) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // Passing null for top, end and bottom also clears any compound drawables already set
        // there.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            BitmapDrawable(view.context.resources, bitmap),
            null,
            null,
            null,
        )
    }

}
