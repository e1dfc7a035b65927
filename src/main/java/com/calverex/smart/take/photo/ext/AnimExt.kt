package com.calverex.smart.take.photo.ext

import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.widget.ImageView

/**
 * Fades to 0.9 over 800 ms, then finishAlphaAnim runs the callback and restores the view.
 */
internal fun View.alphaAnim(end: () -> Unit) {
    this.animate().alpha(0.9f).setDuration(800L)
        .withEndAction { finishAlphaAnim(end, this) }.start()
}

/**
 * Runs the callback first, then restores full opacity and, on API 31+, clears any blur left by
 * setBlurredSnapshot.
 */
private fun finishAlphaAnim(end: () -> Unit, alphaAnim: View) {
    end()
    alphaAnim.alpha = 1.0f
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        alphaAnim.setRenderEffect(null)
    }
}

/**
 * Shows the overlay at its current alpha and fades it to 0 over 150 ms. At the end, alpha goes
 * back to 1 while the view is GONE, so the next flash starts opaque.
 */
internal fun View.flashOverlayAnim(end: () -> Unit) {
    this.apply {
        visibility = View.VISIBLE
        animate().alpha(0.0f).setDuration(150L)
            .withEndAction {
                alpha = 1.0f
                visibility = View.GONE
                end()
            }
    }
}

/**
 * Places this view's center on captureView's center, then animates it back to its own layout
 * position while fading in. Both views need to be laid out, or the zero sizes skew the centers.
 */
internal fun View.moveAndFadeIn(captureView: View) {
    // Get the center coordinates of the captureView
    val location1 = IntArray(2)
    captureView.getLocationOnScreen(location1)
    // Screen-space center. For example, left 100 and width 200 give 200.
    val x1 = location1[0] + captureView.width / 2.0f
    val y1 = location1[1] + captureView.height / 2.0f
    // Get the center coordinates of the targetView
    val location2 = IntArray(2)
    getLocationOnScreen(location2)
    val x2 = location2[0] + width / 2.0f
    val y2 = location2[1] + height / 2.0f
    // Calculate the x and y translation values
    val translationX = x1 - x2
    val translationY = y1 - y2

    // Set the initial translation and alpha values
    setTranslationX(translationX)
    setTranslationY(translationY)
    setAlpha(0.0f)

    // Animate the view to its original position and make it visible
    animate()
        .translationX(0.0f)
        .translationY(0.0f)
        .alpha(1.0f)
        .setDuration(400L).start()
}

/**
 * API 31+ blurs at draw time and keeps the original bitmap. Older versions draw a new blurred
 * copy.
 */
internal fun ImageView.setBlurredSnapshot(snapshot: Bitmap) {
    setImageBitmap(snapshot)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        setRenderEffect(
            RenderEffect.createBlurEffect(
                30.0f,
                30.0f,
                Shader.TileMode.CLAMP
            )
        )
    } else {
        // U8_4 expects four 8-bit channels, so the snapshot is assumed to be ARGB_8888.
        @Suppress("DEPRECATION")
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, snapshot)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // ScriptIntrinsicBlur accepts radii up to 25, so this path blurs less than the 30 used on
        // API 31+.
        script.setRadius(25f)
        script.setInput(input)
        script.forEach(output)
        val resultBitmap = Bitmap.createBitmap(
            snapshot.width, snapshot.height, snapshot.config!!
        )
        output.copyTo(resultBitmap)
        setImageBitmap(resultBitmap)
        // Frees the RenderScript context. The output is already copied into resultBitmap.
        rs.destroy()
    }
}

internal fun View.moveAndFadeInFromView(captureView: View) {

    val captureWiew = captureView

    // Get the center coordinates of the captureView
    val location1 = IntArray(2)
    captureWiew.getLocationOnScreen(location1)
    val x1 = location1[0] + captureWiew.width / 2.0f
    val y1 = location1[1] + captureWiew.height / 2.0f

    // Get the center coordinates of the targetView
    val location2 = IntArray(2)
    getLocationOnScreen(location2)
    val x2 = location2[0] + width / 2.0f
    val y2 = location2[1] + height / 2.0f

    // Calculate the x and y translation values
    val translationX = x1 - x2
    val translationY = y1 - y2

    // Set the initial translation and alpha values
    setTranslationX(translationX)
    setTranslationY(translationY)
    setAlpha(0.0f)

    // Animate the view to its original position and make it visible
    animate()
        .translationX(0.0f)
        .translationY(0.0f)
        .alpha(1.0f)
        .setDuration(400L).start()
}

/**
 * Each call adds 180° to the current rotation, so two calls give a full turn.
 */
internal fun View.rotateAnim(end: (() -> Unit)? = null) {
    animate().rotationBy(180f).setDuration(800L)
        .withEndAction { end?.invoke() }.start()
}
