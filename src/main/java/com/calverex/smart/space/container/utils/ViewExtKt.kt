/*
 * Extension helpers that hard-wrap a TextView's text by measured character width, and that
 * reassign a View's layout params to change its size.
 */
package com.calverex.smart.space.container.utils

import android.text.TextPaint
import android.view.View
import android.widget.TextView

fun TextView.setWrappedText(text: String?, maxWidth: Int) {
    this.text = text.wrapText(maxWidth,this.textSize)
}

/**
 * Inserts a newline before any character whose width would push the running line past maxWidth.
 * For example, with maxWidth 100 and 30 px characters the width is 90 after three, so the fourth
 * starts a new line at 30. Null or empty input returns an empty string.
 */
private fun String?.wrapText(maxWidth: Int,textSize: Float): String {
    if (this.isNullOrEmpty()) return ""

    val textPaint = TextPaint().apply { this@apply.textSize = textSize}
    val writeBuilder = StringBuilder()
    var currentWidth = 0f

    for (char in this) {
        val measureWidth = textPaint.measureText(char.toString())
        if (currentWidth + measureWidth > maxWidth) {
            writeBuilder.append("\n")
            currentWidth = 0f
        }
        writeBuilder.append(char)
        currentWidth += measureWidth

    }
    return writeBuilder.toString()
}

/**
 * Reassigning layoutParams, not only mutating them, makes the view request a new layout. The
 * layoutParams must already be set.
 */
fun View.setLayoutHeight(height: Int){
    val layoutParams = layoutParams
    layoutParams.height = height
    this.layoutParams = layoutParams
}

fun View.setLayoutWidth(width: Int){
    val layoutParams = layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

fun View.setLayoutSize(width: Int,height: Int){
    val layoutParams = layoutParams
    layoutParams.width = width
    layoutParams.height = height
    this.layoutParams = layoutParams
}
