/*
 * Fresco postprocessor that recolours a decoded bitmap in place. SRC_IN keeps each pixel's alpha
 * and swaps its colour for tintColor, so the shape stays and only the colour changes.
 */
package com.calverex.smart.uibizcomponents.oneClickGo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * 染色
 */
class TintPostprocessor : BasePostprocessor() {
    private var tintColor: Int = 0

    override fun process(bitmap: Bitmap) {
        val paint = Paint()
        // Because the mode is SRC_IN, fully transparent pixels stay transparent after tinting.
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        // The bitmap is drawn onto itself and changed in place.
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }
}
