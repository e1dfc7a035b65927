/*
 * Blurs a bitmap in place using the RenderScript intrinsic Gaussian blur. The blurred pixels are
 * copied back over the source, and the method returns that same object, not a new bitmap.
 */
package com.github.lorbelix.image.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.RequiresApi

object BlurUtils {
    @RequiresApi
    fun blurBitmap(
        context: Context?,
        toTransform: Bitmap,
        radius: Int
    ): Bitmap {
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, toTransform)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            // The intrinsic accepts radii above 0 and up to 25, so callers must keep radius within
            // that range.
            script.setRadius(radius.toFloat())
            script.forEach(output)
            output.copyTo(toTransform)
            return toTransform
        } finally {
            rs.destroy()
        }
    }
}
